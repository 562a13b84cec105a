/*
 * Holds the app's C2D_MESSAGE permission name as a constant that code can reference.
 */
package com.lordalia.draw.something;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lordalia.draw.something.permission.C2D_MESSAGE";
    }
}
