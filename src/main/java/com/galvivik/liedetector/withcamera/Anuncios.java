/*
 * Builds the bottom banner ad for an activity unless the user has paid to remove ads, attaching it
 * to the activity's LinearLayout with id Anuncio. The caller gets the AdView so it can resume and
 * destroy it, or null when ads are removed.
 */
package com.galvivik.liedetector.withcamera;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galvivik.liedetector.withcamera.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Anuncios {


    /**
     * Creando anuncio de la parte de abajo
     * @param activity actividad
     * @return devuelve la vista del anuncio
     */  public static AdView anuncio(Activity activity){
        // Stays null when ads are removed, so callers must check before calling resume or destroy.
        AdView mAdView=null;
        if(!Utils.isAdsRemove(activity)) {

            mAdView = new AdView(activity);
            mAdView.setAdUnitId(activity.getResources().getString(R.string.admob_id));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            // The activity's content must already contain a LinearLayout with this id, or the
            // addView below fails.
            LinearLayout layout = (LinearLayout) activity.findViewById(R.id.Anuncio);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            layout.addView(mAdView, params);
            AdRequest adRequest;
            // With TEST_ADS on, the request is marked for the emulator and one listed test device;
            // otherwise it is a plain request.
            if(Utils.TEST_ADS){
                adRequest= new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("21E0B299DF1EBEC83CC062CA1F978D21")
                        .build();
            }else{
                 adRequest = new AdRequest.Builder()
                        .build();
            }


            mAdView.loadAd(adRequest);
        }
return mAdView;
    }
}
