/*
 * Stand-in for Google's mobile ads SDK, which Maven Central does not serve: ad services are not
 * rebuilt here. Only the members the app calls.
 */
package com.google.android.gms.ads;

/** An ad request; no ad server is asked, so it carries nothing. */
public final class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * The id is ignored here. The SDK records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
