/*
 * Start menu activity: it shows a banner, tracks the screen, and leads to MainActivity either
 * directly or after a full-screen interstitial ad. Each onResume builds and loads a new
 * interstitial, saves the launch time, and may show the cookie banner and the rate view.
 * onClickMenuStart uses Common.shownAd and Common.setLasAdShownTime so that interstitials are at
 * least 45 seconds apart. When an interstitial is shown, its onAdClosed listener starts
 * MainActivity, so the screen is reached on both paths.
 */
package com.galvivik.liedetector.withcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.galvivik.cookiesdialog.CookiesView;
import com.galvivik.liedetector.withcamera.utils.Analytics;
import com.galvivik.liedetector.withcamera.utils.Common;
import com.galvivik.liedetector.withcamera.utils.Constants;
import com.galvivik.liedetector.withcamera.utils.Utils;
import com.galvivik.moreappslib.UtilsMoreApps;
import com.galvivik.rateapplib.ShowRate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Carga extends Activity{

    /**
     * Null when ads are removed; see Anuncios.anuncio.
     */
    private AdView adView;

    /**
     * Replaced by a new instance on each onResume, so the ad loaded earlier is dropped.
     */
    protected InterstitialAd interstitialAdOpen;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      setContentView(R.layout.menu);
        // In the non-pro build the pro image is replaced with the black colour resource.
        if(!Utils.PRO_VERSION){
            ImageView imgProMenu =(ImageView)findViewById(R.id.imgProMenu2);
            imgProMenu.setImageResource(R.color.black);
        }
      adView= Anuncios.anuncio(this);
        Analytics.trackScreenVisit(this, "Carga");
    }

    /**
     * Action when click menu start scanning.
     * @param view
     */
    public void onClickMenuStart(View view) {
        // An interstitial is shown only if it has finished loading and at least 45 seconds have
        // passed since the last one, counting from the time stored in preferences.
        if(interstitialAdOpen!=null && interstitialAdOpen.isLoaded()&& Common.shownAd(getApplicationContext())){
            // The time is recorded before show, so a quick second tap falls under the 45-second
            // limit and goes straight to MainActivity.
            Common.setLasAdShownTime(getApplicationContext());
            interstitialAdOpen.show();
        }else {
            startActivity(new Intent(Carga.this, MainActivity.class));
        }

    }

    private void setInterstitialOpen() {
        interstitialAdOpen = new InterstitialAd(this);
        interstitialAdOpen.setAdUnitId(getResources().getString(R.string.interstitial_id));
        interstitialAdOpen.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Navigation after an ad happens here, because the shown branch of
                // onClickMenuStart does not start MainActivity itself.
                startActivity(new Intent(Carga.this, MainActivity.class));
            }
        });
        AdRequest adRequest;
        if(Utils.TEST_ADS){
            adRequest= new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("21E0B299DF1EBEC83CC062CA1F978D21")
                    .build();
        }else{
            adRequest = new AdRequest.Builder()
                    .build();
        }
        interstitialAdOpen.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setInterstitialOpen();
        if (adView != null) {
            adView.resume();
        }
        setInterstitialOpen();
        // Commits the current time under PREF_TIME_LAST_LAUNCH on each resume, not only on first
        // creation.
        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Save the time of the last launch
        sharedPreferences2.edit().putLong(Constants.PREF_TIME_LAST_LAUNCH, System.currentTimeMillis())
                .commit();
        //----------Showing our users cookies dialog.------------------------------
        CookiesView.showView(this);
        // Tries to show the rate view with the app name and launcher icon.
        ShowRate.tryToShowView(this, false, getString(R.string.app_name),
                R.drawable.ic_launcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner; the check is needed because Anuncios returns null when ads are
        // removed.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Action when click more apps
     * @param view
     */
    public void onClickMoreApps(View view) {
        // Passes ID_APP, the same id used to initialise the more-apps library in MyApplication.
        UtilsMoreApps.launchMoreApps(this,MyApplication.ID_APP,getResources().getString(R.string.more_apps));
    }

/**
 * This method show the rate.
 * **/
    public void onClickRate(View view) {
        ShowRate.show(this, false, getString(R.string.app_name),
                R.drawable.ic_launcher);

    }

    public void onClickShare(View view) {
        Common.share(this);

    }
}
