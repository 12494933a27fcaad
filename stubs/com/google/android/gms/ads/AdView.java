/*
 * Stand-in for Google's mobile ads SDK, which Maven Central does not serve: ad services are not
 * rebuilt here. Only the members the app calls. The banner is an empty view: no ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view that takes its unit id, size and request and shows nothing. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
