package com.galvivik.notificationlib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The daily check: once the app has not been opened for the given days, posts a notification
 * with the stored title and text that opens the stored class.
 */
public class ReminderReceiver extends BroadcastReceiver {

	/**
	 * SetService puts the day count under this key.
	 */
	static final String EXTRA_DAYS = "days";

	/** The same keys as the app's Constants, under which the app stores them. */
	private static final String PREF_TIME_LAST_LAUNCH = "PREF_TIME_LAST_LAUNCH";
	/**
	 * These keys must match the app's stored keys character for character, this casing included.
	 */
	private static final String PREF_ClASS_TO_LAUNCH = "PREF_ClASS_TO_LAUNCH";
	private static final String PREF_PUSH_TEXT = "PREF_PUSH_TEXT";
	private static final String PREF_PUSH_TITLE = "PREF_PUSH_TITLE";

	/**
	 * A fixed id makes a new reminder replace one still shown instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		long now = System.currentTimeMillis();
		// With no stored launch time the default is now, so away is 0.
		long away = now - prefs.getLong(PREF_TIME_LAST_LAUNCH, now);
		// A missing extra counts as 0 days and posts on every check. INTERVAL_DAY is a long, so 3
		// days gives 259200000 ms without int overflow.
		if (away < intent.getIntExtra(EXTRA_DAYS, 0) * AlarmManager.INTERVAL_DAY) {
			return;
		}
		String className = prefs.getString(PREF_ClASS_TO_LAUNCH, "");
		// A name starting with a dot is relative to the package and gets the package name
		// prefixed.
		if (className.startsWith(".")) {
			className = context.getPackageName() + className;
		}
		Intent open = new Intent().setClassName(context, className);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(prefs.getString(PREF_PUSH_TITLE, ""))
				.setContentText(prefs.getString(PREF_PUSH_TEXT, ""))
				.setContentIntent(PendingIntent.getActivity(context, 0, open,
						PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(NOTIFICATION_ID, notification);
	}
}
