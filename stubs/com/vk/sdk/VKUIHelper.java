// Stand-in for the VK SDK (VK sign-in and API): keeps the activity the game shows and hands
// activity results to VKSdk.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

public class VKUIHelper {
	private static Activity sTopActivity;

	public static Activity getTopActivity() {
		return sTopActivity;
	}

	public static void onCreate(Activity activity) {
		sTopActivity = activity;
	}

	public static void onResume(Activity activity) {
		sTopActivity = activity;
	}

	public static void onDestroy(Activity activity) {
		if (sTopActivity == activity) sTopActivity = null;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		VKSdk.processActivityResult(requestCode, resultCode, data);
	}
}
