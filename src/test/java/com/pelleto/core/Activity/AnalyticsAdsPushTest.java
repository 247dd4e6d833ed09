/*
 * Robolectric tests that launch Flight through Launch.flight and judge what it sends to analytics,
 * ads and push by the log lines that the FlurryAgent, Chartboost and PushManager classes write
 * under their own tags. Every launch's startup lines count toward the asserted indices and sizes.
 */
package com.pelleto.core.Activity;

import static com.pelleto.core.Activity.Launch.app;
import static com.pelleto.core.Activity.Launch.flight;
import static com.pelleto.core.Activity.Launch.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.arellomobile.android.push.PushManager;
import com.pelleto.core.Common.GameConfig;
import com.pelleto.core.Common.Logger;
import com.pelleto.core.FlurryWrapper.FlurryWrapper;
import com.pelleto.flight.Flight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdsPushTest {
	@Test
	public void analyticsSessionKeepsOneUserId() {
		// The first run ends its analytics session through pause, stop and destroy; by then the
		// user id is saved under FlurryUserId in default preferences.
		flight(null).pause().stop().destroy();
		String userId = PreferenceManager.getDefaultSharedPreferences(app()).getString("FlurryUserId", null);
		// Only the length is checked here; the real point is that the second launch below sends
		// this same saved id instead of a new one.
		assertEquals(36, userId.length());
		flight(null);
		// Expected order: session start and user id from the first launch, the session end from
		// its destroy, then start and the same id from the second launch.
		assertEquals("[onStartSession " + GameConfig.FLURRY_API_KEY + ", setUserId " + userId + ", onEndSession, onStartSession "
				+ GameConfig.FLURRY_API_KEY + ", setUserId " + userId + "]", log("FlurryAgent").toString());
	}

	@Test
	public void eventsReachAnalyticsAndParamsMustBeAHashMap() {
		// Launching has already logged onStartSession and setUserId, which is why the two events
		// sit at indices 2 and 3.
		FlurryWrapper flurry = flight(null).get().mFlurryWrapper;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("level", "3");
		flurry.AnalyticsEventSend("LevelStart");
		flurry.AnalyticsEventSendWithParams("LevelEnd", params);
		// The logger is a static switch: it is on only around the refused call, so its error lands
		// under the flight tag, then goes back to the configured default so later tests are
		// unaffected.
		Logger.setLogEnabled(true);
		// A TreeMap is a Map but not a HashMap, so the wrapper must refuse it: the FlurryAgent log
		// stays at four lines and an error is the last flight entry.
		flurry.AnalyticsEventSendWithParams("Refused", new TreeMap<String, String>(params));
		Logger.setLogEnabled(GameConfig.LOGGER_ENABLED);

		assertEquals("logEvent LevelStart", log("FlurryAgent").get(2));
		assertEquals("logEvent LevelEnd {level=3}", log("FlurryAgent").get(3));
		assertEquals(4, log("FlurryAgent").size());
		ShadowLog.LogItem refused = ShadowLog.getLogsForTag("flight").get(ShadowLog.getLogsForTag("flight").size() - 1);
		assertEquals(Log.ERROR, refused.type);
	}

	@Test
	public void adsUseTheFreeOrPaidAppAndBackClosesAShownAdFirst() {
		Flight flight = flight(null).get();
		// With no IsPaid preference, the free app id and signature are used.
		assertTrue(log("Chartboost").contains("onCreate " + GameConfig.CHARTBOOST_FREE_APP_ID + " " + GameConfig.CHARTBOOST_FREE_APP_SIGNATURE));
		assertTrue(log("Chartboost").contains("startSession"));
		assertTrue(log("Chartboost").contains("showInterstitial"));
		// Chartboost marks the interstitial as shown after showInterstitial, so the first back
		// press only closes it and the activity keeps running; the second back press finishes it.
		flight.onBackPressed();
		assertFalse(flight.isFinishing());
		flight.onBackPressed();
		assertTrue(flight.isFinishing());

		// commit writes the flag before the next launch reads it.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("IsPaid", true).commit();
		flight(null);
		assertTrue(log("Chartboost").contains("onCreate " + GameConfig.CHARTBOOST_PAID_APP_ID + " " + GameConfig.CHARTBOOST_PAID_APP_SIGNATURE));
	}

	@Test
	public void pushesReachTheSdkWhileTheGameIsInFront() {
		ActivityController<Flight> controller = flight(null);
		// One line, the registration made in onCreate.
		assertEquals(1, log("Pushwoosh").size());
		assertTrue(log("Pushwoosh").get(0).startsWith("registered"));

		String action = "com.pelleto.flight.action.PUSH_MESSAGE_RECEIVE";
		app().sendBroadcast(new Intent(action).putExtra(PushManager.PUSH_RECEIVE_EVENT, "in front"));
		// Sent broadcasts reach their receivers only once the main looper runs its queue.
		shadowOf(Looper.getMainLooper()).idle();
		// After pause the receiver is unregistered, so the paused push must not be logged.
		controller.pause();
		app().sendBroadcast(new Intent(action).putExtra(PushManager.PUSH_RECEIVE_EVENT, "paused"));
		shadowOf(Looper.getMainLooper()).idle();
		// onNewIntent hands this push over even while the activity is paused.
		controller.newIntent(new Intent().putExtra(PushManager.PUSH_RECEIVE_EVENT, "opened"));
		// Entry 0 is the registration and the two pushes follow; size 3 confirms the paused push
		// was dropped.
		assertEquals("[push: in front, push: opened]", log("Pushwoosh").subList(1, 3).toString());
		assertEquals(3, log("Pushwoosh").size());
	}
}
