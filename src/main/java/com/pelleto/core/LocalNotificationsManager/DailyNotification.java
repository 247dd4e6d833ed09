/*
 * Turns the broadcast from a daily reminder alarm into a status bar notification that opens the
 * Flight activity. The message and the request code are read from the intent extras. The request
 * code serves as both the PendingIntent request code and the notification id, so each of the three
 * reminders shows separately and can be cancelled by its own id.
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

public class DailyNotification extends BroadcastReceiver {
	
	@Override
	public void onReceive( Context context, Intent intent )
	{
		String title = context.getString( R.string.app_name );
		String message = intent.getExtras().getString( LocalNotificationsManager.MESSAGE_EXTRA );
		int requestCode = intent.getExtras().getInt( LocalNotificationsManager.REQUEST_CODE_EXTRA );
		
		NotificationManager nm = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
		Notification notification = new Notification( R.drawable.icon, message, System.currentTimeMillis()  );
		
    	Intent gameIntent = new Intent(context, Flight.class);
    	gameIntent.putExtra( "StartFromLocalNotification", "LAUNCH_GAME_FROM_LOCAL_NOTIFICATION_REMINDER" );
		PendingIntent launchIntent = PendingIntent.getActivity( context, requestCode, gameIntent, PendingIntent.FLAG_CANCEL_CURRENT );
		notification.setLatestEventInfo( context, title, message, launchIntent );
		
		// Auto cancel removes the notification when it is tapped; insistent repeats its sound
		// until the notification is dismissed or opened.
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
		nm.notify( requestCode, notification );
	}
}
