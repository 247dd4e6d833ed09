// Stand-in for the Pushwoosh push SDK: it reaches no push server. Registering gives the device a
// push token, made once and kept in the app's preferences; a push handed to it (an intent with the
// extra PUSH_RECEIVE_EVENT holding its message) is written to the Android log under the tag "Pushwoosh".
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.UUID;

public class PushManager {
	public static final String PUSH_RECEIVE_EVENT = "PUSH_RECEIVE_EVENT";
	private static final String TAG = "Pushwoosh";

	private final Context mContext;

	public PushManager(Context context) {
		mContext = context;
	}

	public void registerForPushNotifications() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		String token = preferences.getString("PushToken", null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			preferences.edit().putString("PushToken", token).commit();
		}
		Log.d(TAG, "registered, push token " + token);
	}

	public void handlePush(Intent intent) {
		String message = intent.getStringExtra(PUSH_RECEIVE_EVENT);
		if (message != null) {
			Log.d(TAG, "push: " + message);
		}
	}
}
