/*
 * Stand-in for Google's mobile ads SDK, which Maven Central does not serve: ad services are not
 * rebuilt here. Only the members the app calls.
 */
package com.google.android.gms.ads;

/** A banner size; the app asks only for the smart banner. */
public final class AdSize {

    /**
     * Carries no width or height here, unlike the SDK's.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
