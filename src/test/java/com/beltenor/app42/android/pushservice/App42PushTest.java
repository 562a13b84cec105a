/*
 * Runs the plug-in under Robolectric. Each test starts the launcher activity and registers as the
 * Unity script would, then plays Google's push service by sending broadcasts. It checks what
 * reached App42, the notification shade and the Unity log.
 */
package com.beltenor.app42.android.pushservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app42.App42PushClient;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class App42PushTest
{
	private Application app;

	/**
	 * Building the activity sets UnityPlayer.currentActivity, which registerForPush needs, and the
	 * static token map is cleared so one test's token cannot leak into the next.
	 */
	@Before
	public void registerFromUnity()
	{
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
		App42PushClient.deviceTokens.clear();
		App42PushPlugin.registerForPush("alice", "1234", "api", "secret", "PushObject", "OnPush");
	}

	/**
	 * Idling the main looper runs the receivers before the assertions look at their effects.
	 */
	private void broadcast(String action, String key, String value)
	{
		app.sendBroadcast(new Intent(action).putExtra(key, value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Notification> shade()
	{
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void registrationIdReachesApp42ForTheUser()
	{
		// registerForPush must have started the REGISTER service with the project number as
		// sender.
		assertEquals("1234", shadowOf(app).getNextStartedService().getStringExtra("sender"));
		broadcast("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "token-1");
		assertEquals("token-1", App42PushClient.deviceTokens.get("alice"));
	}

	@Test
	public void registrationErrorStoresNothing()
	{
		broadcast("com.google.android.c2dm.intent.REGISTRATION", "error", "INVALID_SENDER");
		assertTrue(App42PushClient.deviceTokens.isEmpty());
	}

	@Test
	public void messageIsShownAndHandedToUnity()
	{
		broadcast("com.google.android.c2dm.intent.RECEIVE", "message", "hello");
		Notification notification = shade().get(0);
		// The title comes from the app_name resource, which is "Game" in this build.
		assertEquals("Game", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT));
		// The content intent must open the launcher activity.
		assertEquals(UnityPlayerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// UnitySendMessage logs under the Unity tag, so this entry shows that the rebroadcast
		// reached the callback.
		assertEquals("PushObject.OnPush(hello)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}

	@Test
	public void pushOffShowsAndHandsOnNothingUntilTurnedOn()
	{
		App42PushPlugin.setPushEnable(false);
		broadcast("com.google.android.c2dm.intent.RECEIVE", "message", "hidden");
		assertTrue(shade().isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		// Turning push back on lets the next message through, giving exactly one notification.
		App42PushPlugin.setPushEnable(true);
		broadcast("com.google.android.c2dm.intent.RECEIVE", "message", "shown");
		assertEquals(1, shade().size());
	}

	@Test
	public void receiveWithoutMessageShowsNothing()
	{
		// A RECEIVE with no message extra must neither notify nor reach Unity.
		broadcast("com.google.android.c2dm.intent.RECEIVE", "message_type", "deleted_messages");
		assertTrue(shade().isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}
}
