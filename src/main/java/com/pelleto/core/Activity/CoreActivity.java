/*
 * Hosts the Cocos2d-x game activity and passes each Android lifecycle callback on to the
 * analytics, billing, social, ad and push helpers it builds in onCreate. onCreate sets up the
 * native bridge and then constructs every helper, so all later callbacks rely on those fields
 * being non-null. Activity results go to billing first and then to the VK helper. The back key
 * reaches default handling only when the ad helper declines it. The activity also opens its store
 * page and formats the installed version.
 */
package com.pelleto.core.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.pelleto.core.ChartboostWrapper.ChartboostWrapper;
import com.pelleto.core.Common.GameConfig;
import com.pelleto.core.Common.Logger;
import com.pelleto.core.FlurryWrapper.FlurryWrapper;
import com.pelleto.core.InAppManager.InAppManager;
import com.pelleto.core.LocalNotificationsManager.LocalNotificationsManager;
import com.pelleto.core.PushWooshWrapper.PushWooshWrapper;
import com.pelleto.core.VkWrapper.VkWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CoreActivity extends Cocos2dxActivity{
	static {
		Logger.setLogEnabled(GameConfig.LOGGER_ENABLED);
	}
	
	public native void InitJniBrige();

	protected FlurryWrapper mFlurryWrapper;
	protected InAppManager mInAppManager;
	protected VkWrapper mVkWrapper;
	protected ChartboostWrapper mChartboostWrapper;
	protected PushWooshWrapper mPushWooshWrapper;
	protected LocalNotificationsManager mLocalNotificationsManager;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		InitJniBrige();
		mFlurryWrapper = new FlurryWrapper(this);
		// Billing setup starts asynchronously inside this constructor, using the key and product
		// list from GameConfig.
		mInAppManager = new InAppManager(this, GameConfig.getBase64EncodedPublicKey(), GameConfig.getInapsList());
		mVkWrapper = new VkWrapper(this);
		mVkWrapper.onCreate(savedInstanceState);
		mChartboostWrapper = new ChartboostWrapper(this);
		mChartboostWrapper.onCreate();
		mPushWooshWrapper = new PushWooshWrapper(this);
		mPushWooshWrapper.onCreate(savedInstanceState);
		mLocalNotificationsManager = new LocalNotificationsManager(this);
		
		Logger.d("Flight onCreate end");
	}	
	
	@Override 
	protected void onStart() {
	  super.onStart();
	  mFlurryWrapper.onStart();
	  mChartboostWrapper.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the analytics session directly through FlurryAgent, pairing with the session
		// FlurryWrapper.onStart opens.
		FlurryAgent.onEndSession(this);
		mChartboostWrapper.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The billing helper's boolean result is not used here, so the VK helper receives every
		// result, including ones billing already handled.
		mInAppManager.onActivityResult(requestCode, resultCode, data);
		mVkWrapper.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mInAppManager.onDestroy();
		mVkWrapper.onDestroy();
		mChartboostWrapper.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	    // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and an 8-bit
	    // stencil buffer.
	    glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.d("onResume!");
		mVkWrapper.onResume();
		// An interstitial is requested on every resume, including the first one after onCreate and
		// onStart.
		mChartboostWrapper.ShowInterstitial();
		mPushWooshWrapper.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.d("onPause!");
		mPushWooshWrapper.onPause();
	}
	
	@Override
	public void onBackPressed() {
		// When the ad helper returns true the key counts as consumed and the default back handling
		// is skipped.
		if (!mChartboostWrapper.onBackPressed()) { 
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	  super.onNewIntent(intent);
	  mPushWooshWrapper.onNewIntent(intent);
	}

	
	public void OpenPlayStorePageForCurrentApp() {
		Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
		Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
		// The view intent starts only if some installed activity can resolve the market URI;
		// otherwise the method does nothing, which avoids ActivityNotFoundException.
		if (getPackageManager().queryIntentActivities(rateAppIntent, 0).size() > 0) {
			startActivity(rateAppIntent);
		}
	}
	
	/**
	 * Builds "v" + versionName + "." + versionCode, so version 1.2 with code 7 gives v1.2.7. If
	 * the package lookup throws, the error is logged and the empty string is returned.
	 */
	public String getApplicationVersion() {
		String version = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = "v" + pInfo.versionName + "." + pInfo.versionCode; 
		} catch (Exception e) {
			Logger.e(e);
		}
		
		return version;
	}
}
