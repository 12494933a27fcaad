package com.galvivik.rateapplib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks the user to rate the app in the store.
 */
public class ShowRate {

	private static final String PREF_LAUNCHES = "rate_launches";
	private static final String PREF_DONT_SHOW = "rate_dont_show";
	/**
	 * Calls 5, 10 and 15 prompt. Calls 1 to 4 and 6 to 9 do not.
	 */
	private static final int LAUNCHES_BETWEEN_PROMPTS = 5;

	/**
	 * Counts the calls and shows the prompt on every fifth, until the user has rated or declined;
	 * with test, on every call.
	 */
	public static void tryToShowView(Activity activity, boolean test, String appName, int iconId) {
		// In test mode the count and a stored refusal are neither read nor changed.
		if (!test) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
			if (prefs.getBoolean(PREF_DONT_SHOW, false)) {
				return;
			}
			// The count is stored before the check, so every call counts even when no prompt
			// shows.
			int launches = prefs.getInt(PREF_LAUNCHES, 0) + 1;
			prefs.edit().putInt(PREF_LAUNCHES, launches).commit();
			if (launches % LAUNCHES_BETWEEN_PROMPTS != 0) {
				return;
			}
		}
		show(activity, test, appName, iconId);
	}

	/**
	 * Shows the prompt at once: rate opens the store page, later closes it, no thanks closes it;
	 * rate and no thanks stop later prompts.
	 */
	public static void show(final Activity activity, boolean test, String appName, int iconId) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		new AlertDialog.Builder(activity)
				.setIcon(iconId)
				.setTitle(appName)
				.setMessage(activity.getString(R.string.rate_message, appName))
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The stop is stored before the store opens, so later calls return early
						// even if the user never rates.
						prefs.edit().putBoolean(PREF_DONT_SHOW, true).commit();
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(activity.getString(R.string.market_google_url)
								+ activity.getPackageName())));
					}
				})
				.setNeutralButton(R.string.rate_later, null)
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(PREF_DONT_SHOW, true).commit();
					}
				})
				.show();
	}
}
