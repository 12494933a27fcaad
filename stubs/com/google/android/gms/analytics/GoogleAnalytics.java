/*
 * Stand-in for Google's analytics SDK, which Maven Central does not serve; no analytics server is
 * reachable here. Only the members the app calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** Hands out trackers. */
public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    /**
     * New each call, unlike the SDK's single shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
