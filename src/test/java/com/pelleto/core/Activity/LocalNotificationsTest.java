/*
 * Tests LocalNotificationsManager through Robolectric's alarm and notification shadows. Type 1
 * schedules one fuel alarm after the given delay in seconds, replacing an earlier one. Type 2
 * schedules three daily alarms at 1, 3 and 5 days, whatever the delay. Type 3 schedules nothing.
 * Unscheduling clears both alarms and shown reminders.
 */
package com.pelleto.core.Activity;

import static com.pelleto.core.Activity.Launch.app;
import static com.pelleto.core.Activity.Launch.flight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelleto.core.LocalNotificationsManager.DailyNotification;
import com.pelleto.core.LocalNotificationsManager.FuelNotification;
import com.pelleto.core.LocalNotificationsManager.LocalNotificationsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationsTest {
	/**
	 * One day in milliseconds, 86,400,000, kept as a long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final LocalNotificationsManager manager = flight(null).get().mLocalNotificationsManager;

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The alarm is due delay ms after a time between scheduledFrom and now. */
	private static void assertAlarm(ScheduledAlarm alarm, long scheduledFrom, long delay, Class<?> receiver, int requestCode, String message) {
		// The manager reads the clock itself, so the trigger minus the delay must fall between the
		// time taken before the call and now.
		assertTrue(alarm.triggerAtTime - delay >= scheduledFrom && alarm.triggerAtTime - delay <= System.currentTimeMillis());
		assertEquals(requestCode, shadowOf(alarm.operation).getRequestCode());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(receiver.getName(), intent.getComponent().getClassName());
		assertEquals(message, intent.getStringExtra("message"));
	}

	@Test
	public void fuelReminderIsScheduledOnceAfterTheDelay() {
		// That is 2,592,000 seconds. The expected trigger is 30 * DAY = 2,592,000,000 ms later,
		// beyond the int range, so the conversion to milliseconds must be done in long arithmetic.
		int thirtyDays = 30 * 24 * 60 * 60;
		long now = System.currentTimeMillis();
		// Both fuel alarms use request code 0, and AlarmManager replaces an alarm set with an
		// equal PendingIntent, so only the second alarm remains.
		manager.LocalNotificationSchedule("old", 60, 1);
		manager.LocalNotificationSchedule("Fuel is full", thirtyDays, 1);
		assertEquals(1, alarms().size());
		assertAlarm(alarms().get(0), now, 30 * DAY, FuelNotification.class, 0, "Fuel is full");
	}

	@Test
	public void dailyRemindersAreScheduledAfterOneThreeAndFiveDays() {
		long now = System.currentTimeMillis();
		manager.LocalNotificationSchedule("Come back", 60, 2);
		List<ScheduledAlarm> alarms = alarms();
		assertEquals(3, alarms.size());
		for (int i = 0; i < 3; i++) {
			// For i = 0, 1, 2 the delays are 1, 3 and 5 days and the request codes are 1, 2 and 3.
			assertAlarm(alarms.get(i), now, (2 * i + 1) * DAY, DailyNotification.class, i + 1, "Come back");
			// The request code is also carried as an extra, which DailyNotification uses as the
			// notification id (3 gives id 3 in FlightTest).
			assertEquals(i + 1, shadowOf(alarms.get(i).operation).getSavedIntent().getIntExtra("requestCode", -1));
		}
	}

	@Test
	public void otherNumbersScheduleNothing() {
		manager.LocalNotificationSchedule("Nothing", 60, 3);
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void unscheduleAllCancelsAlarmsAndShownReminders() {
		manager.LocalNotificationSchedule("Fuel is full", 60, 1);
		manager.LocalNotificationSchedule("Come back", 60, 2);
		// The reminders are posted directly, as if their alarms had fired.
		new FuelNotification().onReceive(app(), new Intent().putExtra("message", "Fuel is full"));
		new DailyNotification().onReceive(app(), new Intent().putExtra("message", "Come back").putExtra("requestCode", 2));

		manager.LocalNotificationsUnscheduleAll();
		assertTrue(alarms().isEmpty());
		// Zero means the posted notifications were cancelled too, not only the alarms.
		assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
