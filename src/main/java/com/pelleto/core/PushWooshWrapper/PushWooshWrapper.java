/*
 * Ties an activity's lifecycle to the push SDK's PushManager. onCreate builds the manager and
 * registers the device. onResume and onPause register and unregister a receiver, so broadcast
 * pushes reach handlePush only while the activity is resumed. onNewIntent hands intents delivered
 * to the running activity to the same handlePush. onCreate must come first, as mPushManager is
 * null until then.
 */
package com.pelleto.core.PushWooshWrapper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.arellomobile.android.push.PushManager;

public class PushWooshWrapper {
	private PushManager mPushManager;
	private Activity mActivity;
	
	// Pushes that arrive while the game is in front.
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mPushManager.handlePush(intent);
		}
	};
	
	public PushWooshWrapper(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		mPushManager = new PushManager(mActivity);
		mPushManager.registerForPushNotifications();
	}

	public void onResume() {
		// The action is the package name plus a fixed suffix, so each app listens only for its own
		// pushes.
		mActivity.registerReceiver(mReceiver, new IntentFilter(mActivity.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE"));
	}

	public void onPause() {
		mActivity.unregisterReceiver(mReceiver);
	}

	public void onNewIntent(Intent intent) {
		mPushManager.handlePush(intent);
	}
}
