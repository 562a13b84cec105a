/*
 * Stand-in for the Unity engine's UnityPlayer: only the members that the push plug-in calls.
 * UnitySendMessage logs each call instead of reaching a game object.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
