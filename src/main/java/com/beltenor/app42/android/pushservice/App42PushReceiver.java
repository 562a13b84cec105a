/*
 * Handles two kinds of broadcast from the push service. A REGISTRATION reply hands the
 * registration id to App42 under the user saved by App42PushPlugin, and any other action is
 * treated as a message. A message is shown as a notification and then rebroadcast as
 * DisplayMessageAction, which the receiver registered in App42PushPlugin passes to the Unity
 * callback.
 */
package com.beltenor.app42.android.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app42.App42PushClient;
import com.lordalia.draw.something.R;

/**
 * Takes Google's push service's replies: the device's registration id, which goes to the App42 push
 * server, and the push messages, which are shown and handed on to Unity.
 */
public class App42PushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences prefs = context.getSharedPreferences(ServiceConstants.AppName, Context.MODE_PRIVATE);
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction()))
		{
			String error = intent.getStringExtra("error");
			// On error nothing is stored, so no device token reaches App42.
			if (error != null)
			{
				Log.e(ServiceConstants.AppName, "Registration failed: " + error);
				return;
			}
			new App42PushClient(prefs.getString(ServiceConstants.KEY_API, null), prefs.getString(ServiceConstants.KEY_SECRET, null))
					.storeDeviceToken(prefs.getString(ServiceConstants.KEY_USER, null), intent.getStringExtra("registration_id"));
			return;
		}
		String message = intent.getStringExtra(ServiceConstants.NotificationMessage);
		// Broadcasts without a message extra, such as a deleted-messages notice, are dropped, and
		// push counts as on until setPushEnable(false) is saved.
		if (message == null || !prefs.getBoolean(ServiceConstants.PushEnable, true))
		{
			return;
		}
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Tapping opens the launch activity, and the notification is tagged with its text under id
		// 0, so a repeat of the same text replaces the earlier one.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(message, 0, notification);
		context.sendBroadcast(new Intent(ServiceConstants.DisplayMessageAction).putExtra(ServiceConstants.NotificationMessage, message));
	}
}
