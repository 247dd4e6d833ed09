/*
 * Schedules and cancels the game's local notifications through AlarmManager: one fuel alert and a
 * set of three reminders spread over several days. Each alarm holds a broadcast PendingIntent
 * aimed at FuelNotification or DailyNotification, and that receiver builds the visible
 * notification when the alarm fires. The codes n_Fuel and n_1Daily to n_3Daily identify both the
 * alarms and the notifications. The Create and Remove methods must therefore use the same codes
 * and receiver classes, or cancelling will not match. The constructor calls the native
 * InitJniBrige before it stores the activity.
 */
package com.pelleto.core.LocalNotificationsManager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelleto.core.Common.Logger;

public class LocalNotificationsManager {
	
	/**
	 * Set by the constructor and used for every system service lookup and every PendingIntent.
	 */
	Activity mActivity = null;
	
	
	/**
	 * Request codes and notification ids. These are not the numbers that LocalNotificationSchedule
	 * takes as numberNotification, where 1 means fuel and 2 means daily.
	 */
	public final static int n_Fuel = 0,
						  n_1Daily = 1,
						  n_2Daily = 2,
						  n_3Daily = 3;
	
	/**
	 * Extra keys shared with the two receivers, which read the message and the request code back
	 * under these names.
	 */
	public final static String MESSAGE_EXTRA = "message";
	public final static String REQUEST_CODE_EXTRA = "requestCode";
	
	public LocalNotificationsManager( Activity activity ){
		
		InitJniBrige();
		mActivity = activity;
	}
	
	/**
	 * delay is in seconds from now.
	 */
	public void LocalNotificationSchedule( String text, int delay, int numberNotification ){
		Logger.d( "LocalNotificationSchedule: text: " + text + " delay: " + delay + " numberNotification: " + numberNotification );
		// For example, delay 3600 adds 3,600,000 ms, which is one hour from now.
		long time = delay * 1000L + System.currentTimeMillis();
		
		// Any value other than 1 or 2 schedules nothing.
		switch (numberNotification) {
		case 1:
			CreateFuelNotification( text, time );
			break;
			
		case 2:
			// Daily reminders count from the current time; delay is not used for them.
			CreateDailyNotification( text, System.currentTimeMillis() );
			break;
		
		default:
			break;
		} 
	}
	
	public void LocalNotificationsUnscheduleAll(){
		Logger.d("LocalNotificationsUnscheduleAll");
		RemoveFuelNotification();
		RemoveDailyNotification();
	}
	
	public void CreateFuelNotification( String text, long time ){
    	AlarmManager am = (AlarmManager) mActivity.getSystemService( Context.ALARM_SERVICE );
    	
    	Intent intent = new Intent(mActivity, FuelNotification.class);
    	intent.putExtra( MESSAGE_EXTRA, text );
    	
   	    PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity, n_Fuel, intent, PendingIntent.FLAG_CANCEL_CURRENT );
    	
    	// Cancelling first removes a fuel alarm that is already set, so calling this again moves
    	// the alert instead of adding a second one.
    	am.cancel( pendingIntent );
        am.set( AlarmManager.RTC_WAKEUP, time, pendingIntent );

	}
	
	public void RemoveFuelNotification(){
		Log.d("dev-TAG", "RemoveFuelNotification()");
		AlarmManager am = (AlarmManager) mActivity.getSystemService( Context.ALARM_SERVICE );
		// This intent has no extras, but PendingIntent matching ignores extras, so it still
		// matches the intent built in CreateFuelNotification.
		Intent intent = new Intent( mActivity, FuelNotification.class );
		PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity, n_Fuel, intent, PendingIntent.FLAG_CANCEL_CURRENT );
		
		am.cancel( pendingIntent );
		
		NotificationManager nm = (NotificationManager)mActivity.getSystemService( Context.NOTIFICATION_SERVICE );
		// Also clears a fuel notification that is already on screen, not just the pending alarm.
		nm.cancel( n_Fuel );
	}
	
	public void CreateDailyNotification( String text, long time ){
		Log.d("dev-TAG", "CreateDailyNotification()");
		AlarmManager am = (AlarmManager) mActivity.getSystemService( Context.ALARM_SERVICE );
		Intent alarmIntent = new Intent(mActivity, DailyNotification.class);
		alarmIntent.putExtra( MESSAGE_EXTRA, text );
		// Each reminder carries its own request code, so DailyNotification posts it under a
		// distinct notification id.
		alarmIntent.putExtra( REQUEST_CODE_EXTRA, LocalNotificationsManager.n_1Daily );
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity, LocalNotificationsManager.n_1Daily, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel( pendingIntent );
		// Fires 1, 3 and 5 days after time. 24*60*60*1000L is 86,400,000 ms, and the L keeps the
		// product a long.
		am.set( AlarmManager.RTC_WAKEUP, 24 * 60 * 60 * 1000L + time, pendingIntent );
		
		
		// Each alarm needs its own request code. With one shared PendingIntent, each set call
		// would replace the previous alarm, and only the last reminder would remain.
		Intent alarmIntent1 = new Intent(mActivity, DailyNotification.class);
		alarmIntent1.putExtra( MESSAGE_EXTRA, text );
		alarmIntent1.putExtra( REQUEST_CODE_EXTRA, LocalNotificationsManager.n_2Daily );
		
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast( mActivity, LocalNotificationsManager.n_2Daily, alarmIntent1, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel( pendingIntent1 );
		am.set( AlarmManager.RTC_WAKEUP, 3 * 24 * 60 * 60 * 1000L + time, pendingIntent1 );
		
		
		Intent alarmIntent2 = new Intent(mActivity, DailyNotification.class);
		alarmIntent2.putExtra( MESSAGE_EXTRA, text );
		alarmIntent2.putExtra( REQUEST_CODE_EXTRA, LocalNotificationsManager.n_3Daily );
		
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast( mActivity, LocalNotificationsManager.n_3Daily, alarmIntent2, PendingIntent.FLAG_CANCEL_CURRENT );
		am.cancel( pendingIntent2 );
		am.set( AlarmManager.RTC_WAKEUP, 5 * 24 * 60 * 60 * 1000L + time, pendingIntent2 );
		
	}
	
	public void RemoveDailyNotification(){
		Log.d("dev-TAG", "RemoveDailyNotification()");
		AlarmManager am = (AlarmManager) mActivity.getSystemService( Context.ALARM_SERVICE );
		// One intent without extras serves all three codes; the request code alone tells the
		// cancelled PendingIntents apart.
		Intent alarmIntent = new Intent(mActivity, DailyNotification.class);
		NotificationManager nm = (NotificationManager)mActivity.getSystemService( Context.NOTIFICATION_SERVICE );
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast( mActivity, LocalNotificationsManager.n_1Daily, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel( pendingIntent );
		nm.cancel( LocalNotificationsManager.n_1Daily );
		
		pendingIntent = PendingIntent.getBroadcast( mActivity, LocalNotificationsManager.n_2Daily, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel( pendingIntent );
		nm.cancel( LocalNotificationsManager.n_2Daily );
		
		pendingIntent = PendingIntent.getBroadcast( mActivity, LocalNotificationsManager.n_3Daily, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel( pendingIntent );
		nm.cancel( LocalNotificationsManager.n_3Daily );
	}
	
	public native void InitJniBrige();
	

}
