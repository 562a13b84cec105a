/*
 * Lets the Unity script start push and switch it. registerForPush saves the user, project number,
 * keys and Unity callback into the AppName shared preferences. It also registers a runtime
 * receiver that forwards DisplayMessageAction broadcasts to that callback, and asks Google's push
 * service for a registration id. App42PushReceiver reads these preferences when the reply and
 * later messages arrive, and setPushEnable writes the flag it checks.
 */
package com.beltenor.app42.android.pushservice;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

/**
 * The calls that the game's Unity script makes: register the device for push, and turn push on or off.
 */
public class App42PushPlugin
{
	public static void registerForPush(String userId, String projectNo, String apiKey, String secretKey, final String gameObject, final String callBackMethod)
	{
		Activity activity = UnityPlayer.currentActivity;
		// commit writes synchronously, so the keys are stored before the registration reply can
		// reach App42PushReceiver.
		activity.getSharedPreferences(ServiceConstants.AppName, Context.MODE_PRIVATE).edit()
				.putString(ServiceConstants.KEY_USER, userId)
				.putString(ServiceConstants.KEY_PROJECT_NO, projectNo)
				.putString(ServiceConstants.KEY_API, apiKey)
				.putString(ServiceConstants.KEY_SECRET, secretKey)
				.putString(ServiceConstants.KEY_GAME_OBJECT, gameObject)
				.putString(ServiceConstants.KEY_UNITY_METHOD, callBackMethod)
				.commit();
		activity.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				UnityPlayer.UnitySendMessage(gameObject, callBackMethod, intent.getStringExtra(ServiceConstants.NotificationMessage));
			}
		}, new IntentFilter(ServiceConstants.DisplayMessageAction));
		Intent register = new Intent("com.google.android.c2dm.intent.REGISTER");
		register.setPackage("com.google.android.gsf");
		// The project number is sent as the sender, and the answer comes back as a REGISTRATION
		// broadcast.
		register.putExtra("app", PendingIntent.getBroadcast(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		register.putExtra("sender", projectNo);
		activity.startService(register);
	}

	public static void setPushEnable(boolean enable)
	{
		UnityPlayer.currentActivity.getSharedPreferences(ServiceConstants.AppName, Context.MODE_PRIVATE).edit()
				.putBoolean(ServiceConstants.PushEnable, enable)
				.commit();
	}
}
