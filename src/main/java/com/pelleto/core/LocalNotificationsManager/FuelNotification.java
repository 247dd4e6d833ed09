/*
 * Turns the broadcast from the fuel alarm into a notification that carries the message from the
 * intent extras and opens the Flight activity when tapped. Unlike the daily reminders, it always
 * uses the fixed id n_Fuel, so a new fuel notification replaces any fuel notification still
 * showing.
 */
package com.pelleto.core.LocalNotificationsManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelleto.flight.Flight;
import com.pelleto.flight.R;

public class FuelNotification extends BroadcastReceiver {

	@Override
	public void onReceive( Context context, Intent intent )
	{
		NotificationManager nm = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
		String title = context.getString( R.string.app_name );
		String message = intent.getExtras().getString( LocalNotificationsManager.MESSAGE_EXTRA );
		Notification notification = new Notification( R.drawable.icon, message, System.currentTimeMillis()  );
		
    	Intent gameIntent = new Intent(context, Flight.class);
    	// This value differs from the one DailyNotification sets, so the launched activity's
    	// intent shows which of the two sources started it.
    	gameIntent.putExtra( "StartFromLocalNotification", "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_FUEL" );
		// Request code and notify id n_Fuel must match what RemoveFuelNotification cancels.
		PendingIntent launchIntent = PendingIntent.getActivity(context, LocalNotificationsManager.n_Fuel, gameIntent, PendingIntent.FLAG_CANCEL_CURRENT );
		notification.setLatestEventInfo( context, title, message, launchIntent );
		
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
		nm.notify( LocalNotificationsManager.n_Fuel, notification );
	}

}
