/*
 * Wraps the shared Chartboost SDK instance and forwards the host activity's lifecycle calls to it.
 * onCreate must run first because it fetches the instance every other method uses. It also picks
 * the free or paid credentials from the IsPaid preference, which InAppManager sets after a
 * purchase.
 */
package com.pelleto.core.ChartboostWrapper;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.chartboost.sdk.Chartboost;
import com.pelleto.core.Common.GameConfig;
import com.pelleto.core.Common.Logger;

public class ChartboostWrapper {
	private Chartboost mChartboost;
	private Activity mActivity;
	
	public ChartboostWrapper(Activity activity) {
		mActivity = activity;
	}

	public void onCreate() {
		mChartboost = Chartboost.sharedChartboost();
		
		// A missing preference counts as unpaid, so a fresh install starts with the free
		// credentials; the choice is read again only on the next onCreate.
		boolean isPaid = PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("IsPaid", false);
		String chartboostAppId = isPaid ? GameConfig.CHARTBOOST_PAID_APP_ID : GameConfig.CHARTBOOST_FREE_APP_ID;
		String chartboostAppSignature = isPaid ? GameConfig.CHARTBOOST_PAID_APP_SIGNATURE : GameConfig.CHARTBOOST_FREE_APP_SIGNATURE;
		
		Logger.d("Chartboost init with: appId: '" + chartboostAppId + "'");

		mChartboost.onCreate(mActivity, chartboostAppId, chartboostAppSignature, null);
	}

	public void onStart() {
		mChartboost.onStart(mActivity);
	    // A session is started on every onStart, after the SDK has been told the activity started.
	    mChartboost.startSession();
	}

	public void onStop() {
		mChartboost.onStop(mActivity);
	}

	public void onDestroy() {
		mChartboost.onDestroy(mActivity);
	}
	
	public boolean onBackPressed() {
		return mChartboost.onBackPressed();
	}
	

	public void ShowInterstitial() {
		Logger.d("Chartboost: ShowInterstitial()");
		mChartboost.showInterstitial();
	}
}
