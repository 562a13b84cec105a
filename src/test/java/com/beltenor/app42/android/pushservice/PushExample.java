/*
 * Runs the whole push flow once and prints the results. It starts the launcher activity, registers
 * from Unity and answers the REGISTER request with a registration id. It then sends three
 * messages, turning push off before the last, and prints the stored tokens, the Unity callbacks
 * and the notifications.
 */
package com.beltenor.app42.android.pushservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app42.App42PushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the parts of the Unity game and of Google's push service around the plug-in, and
 * prints what reached App42, Unity and the notification shade. Run by name, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample
{
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Idling the main looper delivers the broadcast before the next step.
	 */
	private void deliver(Intent intent)
	{
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void push(String message)
	{
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
	}

	@Test
	public void run() throws Exception
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity is looked up from the package rather than named, and building it
		// sets the current activity that registerForPush uses.
		Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

		App42PushPlugin.registerForPush("player1", "123456789", "sampleApiKey", "sampleSecretKey", "PushListener", "OnPushMessage");

		Intent register = shadowOf(app).getNextStartedService();
		// The id is built from the sender, so player1's stored token is device-of-123456789.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-of-" + register.getStringExtra("sender")));

		push("Your turn!");
		push("A friend sent a move");
		App42PushPlugin.setPushEnable(false);
		// Sent while push is off, this message is dropped, so only two Unity lines and two
		// notifications are printed.
		push("Sent while push is off");

		System.out.println("App42 device tokens: " + App42PushClient.deviceTokens);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
		{
			System.out.println("Unity got: " + item.msg);
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications())
		{
			System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
		}
	}
}
