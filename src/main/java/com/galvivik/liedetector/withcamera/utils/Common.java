/*
 * Static helpers for outside actions and ad pacing: opening the developer page and the store
 * listing, sharing the app as text, and tracking when an interstitial was last shown.
 * setLasAdShownTime writes the time that shownAd reads, both under the key PREF_AD_SHOWN_AT in the
 * default preferences.
 */
package com.galvivik.liedetector.withcamera.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.galvivik.liedetector.withcamera.R;

public class Common {




	public static void moreApps(final Context context) {

		String url = context.getString(R.string.developer_google);
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
		// start the activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

	public static void rate(final Context context) {

		// The store URL is the resource prefix with the package name appended.
		String url = context.getString(R.string.market_google_url)+ context.getPackageName();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}


/**
 * This method share the app to know others.
 * */
	public static void share(final Context context) {

		// Any exception, such as no app being able to handle ACTION_SEND, is caught and ignored,
		// so nothing happens.
		try {

			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			String url = context.getString(R.string.web_google_url)
					+ context.getPackageName();
			// The text is the app name, caption and description, each surrounded by newlines,
			// followed by the web URL and package name.
			StringBuffer compartir = new StringBuffer();
			compartir.append("\n" + context.getString(R.string.app_name)
					+ " \n");
			compartir.append("\n" + context.getString(R.string.fb_caption)
					+ " \n");
			compartir.append("\n" + context.getString(R.string.fb_description)
					+ " \n");

			compartir.append(url + "\n");
			i.putExtra(android.content.Intent.EXTRA_TEXT,
					compartir.toString());
			context.startActivity(Intent.createChooser(i, context.getString(R.string.app_name)));

		} catch (Exception ex) {
		}
	}


    public static void setLasAdShownTime(Context context){
        //Guarda cuando se ha enseñado el ultimo anuncio por primera vez.
        SharedPreferences sharedPreferences2 = PreferenceManager
                .getDefaultSharedPreferences(context);
        // commit writes synchronously, so a shownAd call made right after this sees the new time.
        sharedPreferences2
                .edit()
                .putLong(Constants.PREF_AD_SHOWN_AT,
                        System.currentTimeMillis())
                .commit();
    }

    /**
     * Returns true when at least 45 seconds have passed since the stored time; with no stored
     * value the default is 0, so the first call returns true. For example, stored 100000 and now
     * 130000 gives 30000, which returns false, and now 146000 gives 46000, which returns true.
     */
    public static boolean shownAd(Context context) {
        long TIME_THRESHOLD = 45000L;// 45 segundos

        SharedPreferences defaultSharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        long lastInterstitialPreferenceTime = defaultSharedPreferences
                .getLong(Constants.PREF_AD_SHOWN_AT, 0);
        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastInterstitialPreferenceTime;

       return timePassed >= TIME_THRESHOLD;

    }
}
