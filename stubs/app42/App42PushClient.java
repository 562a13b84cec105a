/*
 * Stand-in for the App42 push server and its client: the server keeps each user's device token in
 * memory and logs it.
 */
package app42;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class App42PushClient
{
	public static final Map<String, String> deviceTokens = new HashMap<>();

	private final String apiKey;

	public App42PushClient(String apiKey, String secretKey)
	{
		this.apiKey = apiKey;
	}

	public void storeDeviceToken(String userId, String deviceToken)
	{
		deviceTokens.put(userId, deviceToken);
		Log.i("App42", "app " + apiKey + ": stored device token " + deviceToken + " for " + userId);
	}
}
