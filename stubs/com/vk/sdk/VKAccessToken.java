// Part of the stand-in for the VK SDK (see VKSdk): a VK access token, kept in preferences.
package com.vk.sdk;

import android.content.SharedPreferences;

public class VKAccessToken {
	private static final String TOKEN = "VKAccessToken.token", USER_ID = "VKAccessToken.userId", EXPIRES_AT = "VKAccessToken.expiresAt";

	public String accessToken;
	public String userId;
	/** Milliseconds since the epoch; 0 for a token that does not expire. */
	public long expiresAt;

	VKAccessToken(String accessToken, String userId, long expiresAt) {
		this.accessToken = accessToken;
		this.userId = userId;
		this.expiresAt = expiresAt;
	}

	public boolean isExpired() {
		return expiresAt > 0 && expiresAt < System.currentTimeMillis();
	}

	void save(SharedPreferences preferences) {
		preferences.edit().putString(TOKEN, accessToken).putString(USER_ID, userId).putLong(EXPIRES_AT, expiresAt).commit();
	}

	static VKAccessToken load(SharedPreferences preferences) {
		String token = preferences.getString(TOKEN, null);
		return token == null ? null : new VKAccessToken(token, preferences.getString(USER_ID, null), preferences.getLong(EXPIRES_AT, 0));
	}

	static void remove(SharedPreferences preferences) {
		preferences.edit().remove(TOKEN).remove(USER_ID).remove(EXPIRES_AT).commit();
	}
}
