/*
 * Opens the Carga menu under Robolectric and checks what it shows and starts: an AdView in the
 * banner, a black cover on the pro image, the stored launch time, the route to MainActivity with
 * its ad-time rule, the share and more-apps choosers, and the Analytics log lines. Each test opens
 * its own Carga, and tearDown destroys Parse so the next application can initialize it.
 */
package com.galvivik.liedetector.withcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvivik.liedetector.withcamera.utils.Analytics;
import com.galvivik.liedetector.withcamera.utils.Constants;
import com.google.android.gms.ads.AdView;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CargaTest {

    private Carga open() {
        return Robolectric.buildActivity(Carga.class).setup().get();
    }

    private SharedPreferences prefs(Carga carga) {
        return PreferenceManager.getDefaultSharedPreferences(carga);
    }

    @After
    public void tearDown() {
        ParseReset.destroy();
    }

    @Test
    public void openingShowsBannerCoversProImageAndStoresLaunchTime() {
        // Taken before opening, so the >= check holds even if the launch time is stored in the
        // same millisecond.
        long before = System.currentTimeMillis();
        Carga carga = open();
        LinearLayout banner = (LinearLayout) carga.findViewById(R.id.Anuncio);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ImageView pro = (ImageView) carga.findViewById(R.id.imgProMenu2);
        // The image's drawable is expected to be a plain ColorDrawable of the black resource
        // colour.
        assertEquals(carga.getResources().getColor(R.color.black),
                ((ColorDrawable) pro.getDrawable()).getColor());
        assertTrue(prefs(carga).getLong(Constants.PREF_TIME_LAST_LAUNCH, 0) >= before);
    }

    @Test
    public void startOpensScanThroughTheAdOnlyWhenOneMayShow() {
        Carga carga = open();
        // Ten seconds before now.
        long recent = System.currentTimeMillis() - 10000;
        prefs(carga).edit().putLong(Constants.PREF_AD_SHOWN_AT, recent).commit();
        // The handler is called directly with a null View, as the other click tests here do.
        carga.onClickMenuStart(null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(carga).getNextStartedActivity().getComponent().getClassName());
        // An unchanged time means no ad was counted as shown ten seconds after the last one, yet
        // MainActivity still started.
        assertEquals(recent, prefs(carga).getLong(Constants.PREF_AD_SHOWN_AT, 0));

        // Now fifty seconds back: the stored time is expected to be replaced, so the wait between
        // ads lies above ten and at most fifty seconds.
        prefs(carga).edit().putLong(Constants.PREF_AD_SHOWN_AT, recent - 40000).commit();
        carga.onClickMenuStart(null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(carga).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs(carga).getLong(Constants.PREF_AD_SHOWN_AT, 0) > recent);
    }

    @Test
    public void shareSendsNameCaptionDescriptionAndStoreUrl() {
        Carga carga = open();
        carga.onClickShare(null);
        // getNextStartedActivity hands back the chooser that onClickShare started.
        Intent chooser = shadowOf(carga).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT, and the text is read from
        // that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        for (int part : new int[] {R.string.app_name, R.string.fb_caption, R.string.fb_description}) {
            assertTrue(text, text.contains(carga.getString(part)));
        }
        // The store link is web_google_url with the package name appended.
        assertTrue(text, text.contains(carga.getString(R.string.web_google_url) + carga.getPackageName()));
    }

    @Test
    public void moreAppsOpensTheDevelopersPageThroughAChooser() {
        Carga carga = open();
        carga.onClickMoreApps(null);
        Intent chooser = shadowOf(carga).getNextStartedActivity();
        // The title and data match what UtilsMoreApps.launchMoreApps puts in its chooser.
        assertEquals(carga.getString(R.string.more_apps), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(carga.getString(R.string.developer_google), view.getDataString());
    }

    @Test
    public void analyticsSendsScreenVisitsAndEventsThroughTheAppTracker() {
        Carga carga = open();
        // A null value is passed, and the log line is expected to show value=0.
        Analytics.trackEvent(carga, Constants.ESCANEO_TRACKER, "scan", "verdict", null);
        StringBuilder log = new StringBuilder();
        // ShadowLog gathers every Log call made under the "Analytics" tag since the test began.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            log.append(item.msg).append('\n');
        }
        String id = carga.getString(R.string.ga_trackingId);
        // The screen view logged when Carga opened carries the tracking id and the screen name
        // Carga.
        assertTrue(log.toString(), log.toString().contains(id + " screen=Carga {type=screenview}"));
        assertTrue(log.toString(), log.toString().contains("category=Escaneo"));
        assertTrue(log.toString(), log.toString().contains("value=0"));
    }
}
