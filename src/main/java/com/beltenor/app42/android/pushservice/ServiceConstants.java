/*
 * Package-private string constants for the push service classes in this package: key names for
 * user, project, API and secret values, a Unity game object and callback method name, a push
 * status flag, a message key, and an action name.
 */
package com.beltenor.app42.android.pushservice;

public class ServiceConstants
{
	 	static final String AppName="PushUnityNotification";
	    static final String KEY_USER = "userId";
	    static final String KEY_PROJECT_NO="projectNo";
	    static final String KEY_API = "apiKey";
	    static final String KEY_SECRET = "secretKey";
	    static final String KEY_GAME_OBJECT="gameObject";
	    static final String KEY_UNITY_METHOD="callBackMethod";
	    static final String DisplayMessageAction =" com.beltenor.app42.android.pushservice.DISPLAY_MESSAGE";
	    static final String PushEnable="pushStatus";
	    static final String NotificationMessage="message";
}
