/*
 * Starts and ends Flurry analytics sessions for the activity and forwards named events, optionally
 * with string parameters. onStart opens the session and then sets a random user id. That id is
 * stored in the default shared preferences and reused on later launches. The constructor also sets
 * up a native bridge before keeping the activity.
 */
package com.pelleto.core.FlurryWrapper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.pelleto.core.Common.GameConfig;
import com.pelleto.core.Common.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class FlurryWrapper {
	public native void InitJniBrige();
	
	Activity mActivity;
	
	public FlurryWrapper(Activity activity) {
		InitJniBrige();
		mActivity = activity;
	}
	
	public void onStart() {
		FlurryAgent.onStartSession(mActivity, GameConfig.FLURRY_API_KEY);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// The id is generated only when no FlurryUserId entry exists, and it is written with
		// commit before being passed to Flurry.
		String userId = preferences.getString("FlurryUserId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			Editor editor = preferences.edit();
			editor.putString("FlurryUserId", userId);
			editor.commit();
		}
		
		Logger.d("Flurry: setUserId: " + userId);
		FlurryAgent.setUserId(userId);
	}
	
	public void onStop() {
		FlurryAgent.onEndSession(mActivity);
	}
	
	public void AnalyticsEventSend(String id) {
		Logger.d("AnalyticsEventSend: " + id);
		FlurryAgent.logEvent(id);
	}
	
	public void AnalyticsEventSendWithParams(String id, Object params) {
		Logger.d("AnalyticsEventSendWithParams: " + id);
		// Only a HashMap is accepted; any other object, including null, is logged as an error and
		// no event is sent. The cast assumes string keys and values.
		if (params instanceof HashMap)
		{
			Map<String, String> paramsMap = (HashMap<String, String>)params; 
			Iterator<Entry<String, String>> it = paramsMap.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry<String, String> pair = it.next();
		        Logger.d("key: " + pair.getKey() + " value: " + pair.getValue());
		    }
		    
		    FlurryAgent.logEvent(id, paramsMap);
		}
		else
		{
			Logger.e("params NOT instanceof HashMap!");
		}
	}
}
