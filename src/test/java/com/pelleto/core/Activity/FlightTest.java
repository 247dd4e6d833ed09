/*
 * Robolectric tests of Flight as a whole. Startup builds every wrapper and the cocos2d-x view.
 * Each local reminder receiver posts a notification whose tap relaunches Flight with an analytics
 * event. The rating call starts the store only when some app resolves the market link, and the
 * version name is read. Results are checked through Robolectric shadows and the lines logged under
 * the game, FlurryAgent and Chartboost tags.
 */
package com.pelleto.core.Activity;

import static com.pelleto.core.Activity.Launch.app;
import static com.pelleto.core.Activity.Launch.flight;
import static com.pelleto.core.Activity.Launch.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.pelleto.core.LocalNotificationsManager.DailyNotification;
import com.pelleto.core.LocalNotificationsManager.FuelNotification;
import com.pelleto.flight.Flight;
import com.pelleto.flight.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlightTest {
	/** Also the game's start command: it prints the Android log of one whole run. */
	@Test
	public void startsTheGame() {
		// Streaming is set before the launch so startup lines print too, and set back to null
		// afterwards because it is a static that later tests would otherwise share.
		ShadowLog.stream = System.out;
		ActivityController<Flight> controller = flight(null);
		Flight flight = controller.get();
		// The first child of the content view must be the cocos2d-x GL surface.
		assertTrue(((ViewGroup) flight.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(flight.mFlurryWrapper);
		assertNotNull(flight.mInAppManager);
		assertNotNull(flight.mVkWrapper);
		assertNotNull(flight.mChartboostWrapper);
		assertNotNull(flight.mPushWooshWrapper);
		assertNotNull(flight.mLocalNotificationsManager);
		// A full shutdown is needed for the Chartboost onDestroy line checked at the end.
		controller.pause().stop().destroy();
		ShadowLog.stream = null;
		// Each listed name must appear in the game log as the name followed by ".InitJniBrige()",
		// five lines in all.
		for (String part : new String[] { "Activity_CoreActivity", "FlurryWrapper_FlurryWrapper", "InAppManager_InAppManager",
				"LocalNotificationsManager_LocalNotificationsManager", "VkWrapper_VkWrapper" }) {
			assertTrue(log("game").contains(part + ".InitJniBrige()"));
		}
		assertTrue(log("Chartboost").contains("onDestroy"));
	}

	@Test
	public void fuelReminderShowsAndOpensFlight() {
		// The fuel reminder is sent with request code 0 and expected at notification id 0.
		assertReminderOpensFlight(new FuelNotification(), 0, 0, "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_FUEL");
	}

	@Test
	public void dailyReminderShowsAndOpensFlight() {
		// The daily reminder's requestCode extra of 3 becomes its notification id 3.
		assertReminderOpensFlight(new DailyNotification(), 3, 3, "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_REMINDER");
	}

	/**
	 * Hands the alarm's intent straight to the receiver, checks the notification it posts, then
	 * follows the tap. Flight.onCreate sends the StartFromLocalNotification extra as an event, so
	 * the launch string must show up in the analytics log.
	 */
	private void assertReminderOpensFlight(BroadcastReceiver receiver, int requestCode, int id, String launch) {
		receiver.onReceive(app(), new Intent().putExtra("message", "Fuel is full").putExtra("requestCode", requestCode));
		Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		assertEquals("Flight", shadowOf(notification).getContentTitle());
		assertEquals("Fuel is full", shadowOf(notification).getContentText());
		assertEquals(R.drawable.icon, notification.icon);

		// This is the intent wrapped by the notification's PendingIntent, which must target
		// Flight.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Flight.class.getName(), tap.getComponent().getClassName());
		flight(tap);
		assertTrue(log("FlurryAgent").contains("logEvent " + launch));
	}

	@Test
	public void ratingOpensTheStoreOnlyWhenOneHandlesIt() {
		Flight flight = flight(null).get();
		// No activity resolves the market link yet, so nothing may be started.
		flight.OpenPlayStorePageForCurrentApp();
		assertNull(shadowOf(flight).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.pelleto.flight"));
		// Registering a resolver for exactly this intent makes the second call start it.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
		flight.OpenPlayStorePageForCurrentApp();
		assertEquals(market.getData(), shadowOf(flight).getNextStartedActivity().getData());
	}

	@Test
	public void versionComesFromTheManifest() {
		assertEquals("v1.0.1", flight(null).get().getApplicationVersion());
	}
}
