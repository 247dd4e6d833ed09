// Stand-in for the VK SDK (VK sign-in and API). authorize() opens the VK login screen for result;
// the screen answers with the extras access_token, user_id and expires_in (seconds, 0 for never),
// or is cancelled. The token is kept in the app's default preferences.
package com.vk.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;

public class VKSdk {
	public static final int VK_SDK_REQUEST_CODE = 0xf228;
	public static final String ACTION_LOGIN = "com.vk.sdk.LOGIN";

	private static VKSdkListener sListener;
	private static String sAppId;

	public static void initialize(VKSdkListener listener, String appId) {
		sListener = listener;
		sAppId = appId;
		VKAccessToken token = getAccessToken();
		if (token != null && token.isExpired()) {
			listener.onTokenExpired(token);
		}
	}

	public static void authorize(String[] scope, boolean revokeAccess, boolean forceOAuth) {
		Intent login = new Intent(ACTION_LOGIN).putExtra("client_id", sAppId).putExtra("scope", TextUtils.join(",", scope));
		VKUIHelper.getTopActivity().startActivityForResult(login, VK_SDK_REQUEST_CODE);
	}

	public static boolean wakeUpSession() {
		VKAccessToken token = getAccessToken();
		return token != null && !token.isExpired();
	}

	public static VKAccessToken getAccessToken() {
		return VKAccessToken.load(preferences());
	}

	public static void logout() {
		VKAccessToken.remove(preferences());
	}

	static void processActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != VK_SDK_REQUEST_CODE) return;
		if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
			long expiresIn = data.getIntExtra("expires_in", 0);
			VKAccessToken token = new VKAccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
					expiresIn == 0 ? 0 : System.currentTimeMillis() + expiresIn * 1000);
			token.save(preferences());
			sListener.onReceiveNewToken(token);
		} else {
			sListener.onAccessDenied(new VKError(VKError.VK_CANCELED));
		}
	}

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(VKUIHelper.getTopActivity());
	}
}
