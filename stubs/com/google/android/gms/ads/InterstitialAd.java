/*
 * Stand-in for Google's mobile ads SDK, which Maven Central does not serve: ad services are not
 * rebuilt here. Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. loadAd makes it loaded, as an ad that arrived; show displays nothing and
 * tells the listener at once that the ad was closed, as a person closing it would.
 */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The ad counts as loaded at once and onAdLoaded never fires, unlike the SDK.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
