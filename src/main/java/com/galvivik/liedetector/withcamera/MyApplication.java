/*
 * Application setup: when the process starts it initialises the more-apps library and saves the
 * class name, text and title that the notification library uses for push notifications. It also
 * keeps one Google Analytics tracker per TrackerName, which is created on first request and reused
 * after that. Analytics calls getTracker by casting the activity's application to this class.
 */
package com.galvivik.liedetector.withcamera;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galvivik.liedetector.withcamera.utils.Constants;
import com.galvivik.moreappslib.UtilsMoreApps;
import com.galvivik.notificationlib.SetService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application{

	/**
	 * Shared id passed to the more-apps library both here and in Carga.onClickMoreApps.
	 */
	public static final String ID_APP="5";

	public enum TrackerName {
		TRACKER
	}

	/**
	 * Holds one tracker per key; it is read and written only in the synchronized getTracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	@Override
	public void onCreate() {

		super.onCreate();
		UtilsMoreApps.initializeParse(this,ID_APP);
        //----------Put class to launch to make notification on Parse --------
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Values are written with apply, asynchronously, on each process start, so they always
        // reflect the current resources.
        sharedPrefs.edit().putString(Constants.PREF_ClASS_TO_LAUNCH, ".Carga").apply();
        sharedPrefs.edit().putString(Constants.PREF_PUSH_TEXT, getString(R.string.start_scan)).apply();
        sharedPrefs.edit().putString(Constants.PREF_PUSH_TITLE, getString(R.string.app_name)).apply();
        //--------Put class to launch to make notification on Parse --------
        SetService.SetService(this, 2);
        // Loads and initialises the AsyncTask class during application start; any failure is
        // ignored.
        try {
        	Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {}
}
	/**
	 * Gets the default {@link Tracker} for this {@link Application}.
	 * @return tracker
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		// The tracker is created lazily, and synchronized makes concurrent first calls share a
		// single instance, all built from ga_trackingId.
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(getString(R.string.ga_trackingId));
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}

}
