// Stand-in for the Chartboost ads SDK: it shows no real ad. Each call is written to the Android log
// under the tag "Chartboost"; an interstitial counts as showing from showInterstitial() until
// onBackPressed() closes it.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final Chartboost sInstance = new Chartboost();

	private boolean mInterstitialShowing;

	public static Chartboost sharedChartboost() {
		return sInstance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		Log.d(TAG, "onCreate " + appId + " " + appSignature);
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void showInterstitial() {
		Log.d(TAG, "showInterstitial");
		mInterstitialShowing = true;
	}

	public boolean onBackPressed() {
		if (!mInterstitialShowing) {
			return false;
		}
		Log.d(TAG, "interstitial closed");
		mInterstitialShowing = false;
		return true;
	}
}
