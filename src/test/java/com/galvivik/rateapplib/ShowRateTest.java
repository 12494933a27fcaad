/*
 * Exercises ShowRate through Carga: the rate button shows the prompt at once, and launches show it
 * on every fifth count until the user rates or declines. The tests treat creation as launch one
 * and each pause and resume of the same Carga as one more. Preferences persist within a test, so
 * the count carries across relaunches.
 */
package com.galvivik.rateapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.galvivik.liedetector.withcamera.Carga;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowRateTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Carga.
     */
    private final ActivityController<Carga> carga = Robolectric.buildActivity(Carga.class).setup();

    @After
    public void tearDown() {
        ParseReset.destroy();
    }

    /** Leaves the menu and comes back to it: one more launch. */
    private AlertDialog relaunch() {
        carga.pause().resume();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be left over from an earlier launch, so only one still showing
        // counts as a new prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Idling runs the work the click posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateButtonShowsThePromptAtOnce() {
        carga.get().onClickRate(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(carga.get().getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void fifthLaunchPromptsAndRatingOpensTheStoreAndStopsPrompts() {
        // Counts 2, 3 and 4 leave a remainder mod 5, so no prompt is shown.
        for (int launch = 2; launch <= 4; launch++) {
            assertNull(relaunch());
        }
        // Count 5: 5 % 5 == 0, so the prompt is shown.
        AlertDialog prompt = relaunch();
        answer(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(carga.get()).getNextStartedActivity();
        // The literal must equal market_google_url for this to pass.
        assertEquals("market://details?id=" + carga.get().getPackageName(), store.getDataString());
        // Launch 10 is a multiple of 5 too, but the rating stored the do-not-show flag.
        for (int launch = 6; launch <= 10; launch++) {
            assertNull(relaunch());
        }
    }

    @Test
    public void noThanksStopsPromptsAndLaterDoesNot() {
        for (int launch = 2; launch <= 4; launch++) {
            relaunch();
        }
        // Later stores nothing, so counting goes on toward ten.
        answer(relaunch(), DialogInterface.BUTTON_NEUTRAL);
        for (int launch = 6; launch <= 9; launch++) {
            relaunch();
        }
        AlertDialog tenth = relaunch();
        // Ten is the next multiple of 5, so this prompt is showing.
        answer(tenth, DialogInterface.BUTTON_NEGATIVE);
        for (int launch = 11; launch <= 15; launch++) {
            assertNull(relaunch());
        }
        // No thanks also closed the dialog.
        assertFalse(tenth.isShowing());
    }
}
