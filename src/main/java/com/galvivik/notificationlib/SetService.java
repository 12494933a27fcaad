package com.galvivik.notificationlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the return reminder.
 */
public class SetService {

	/**
	 * Schedules a daily check by ReminderReceiver, which reminds the user after days days away.
	 */
	public static void SetService(Context context, int days) {
		Intent intent = new Intent(context, ReminderReceiver.class);
		intent.putExtra(ReminderReceiver.EXTRA_DAYS, days);
		// Request code 0 with FLAG_UPDATE_CURRENT means a new call replaces the earlier alarm and
		// its day count.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first check is one day from now. RTC does not wake the device.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis()
				+ AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
