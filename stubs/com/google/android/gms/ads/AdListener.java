/*
 * Stand-in for Google's mobile ads SDK, which Maven Central does not serve: ad services are not
 * rebuilt here. Only the members the app calls.
 */
package com.google.android.gms.ads;

/** Told of an ad's events; every method does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
