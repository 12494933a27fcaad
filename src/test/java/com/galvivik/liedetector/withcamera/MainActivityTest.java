/*
 * Runs MainActivity under Robolectric with two custom shadows that fix the microphone level and
 * the face count, so each scan ends in a known outcome: a verdict from one of Utils' three string
 * lists with its colour, no_face or no_voice. Other tests cover the speaker toggle kept under
 * "sound_on", the camera switch and restart, the one-time welcome dialog, the ad on back, the
 * lanzoMarket extra, and release on pause. setUp resets the static state that would otherwise
 * carry over from one test to the next.
 */
package com.galvivik.liedetector.withcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.media.MediaRecorder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivik.liedetector.withcamera.camera.EstadoCamara;
import com.galvivik.liedetector.withcamera.utils.Constants;
import com.galvivik.liedetector.withcamera.utils.Utils;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.Microphone.class, MainActivityTest.Faces.class})
public class MainActivityTest {

    /** The host's microphone: every sample reads this level. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * Static, so it reaches every MediaRecorder the activity creates; setUp resets it for each
         * test.
         */
        static int level;

        @Implementation
        protected int getMaxAmplitude() {
            return level;
        }
    }

    /** The host's face detection: every picture holds this many faces. */
    @Implements(FaceDetector.class)
    public static class Faces {
        /**
         * Static and reset in setUp, like Microphone.level.
         */
        static int count;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            return count;
        }
    }

    private MainActivity activity;

    @Before
    public void setUp() {
        // The tests treat 16000 as a voice; 8000 and 26300 give no_voice, so the accepted band
        // holds 16000 and excludes both of those.
        Microphone.level = 16000;
        Faces.count = 1;
        // Back to no selection, so one click on the switch is expected to give
        // "CAMERA_FACING_FRONT".
        EstadoCamara.camaraSeleccionada = null;
        // Every clip the activity plays lasts 100 ms and prepares with no delay, so playback ends
        // within a scan's idling.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // AsyncTask work runs inline on the calling thread, so a scan's background step finishes
        // while the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ParseReset.destroy();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String scan() {
        activity.onClickStart(null);
        // Advances the paused main looper by ten seconds of virtual time so the scan's timed steps
        // all run before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return ((TextView) activity.findViewById(R.id.txtScanResult)).getText().toString();
    }

    // True on the first string id whose text equals text; false when no id matches or ids is
    // empty.
    private boolean oneOf(int[] ids, String text) {
        for (int id : ids) {
            if (activity.getString(id).equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void scanEndsInAVerdictWithItsColour() {
        open();
        String verdict = scan();
        int colour = ((ColorDrawable) activity.findViewById(R.id.lyMainUp).getBackground()).getColor();
        // Picks the colour for the list that holds the verdict; 0 means it is in none, and the
        // next assertion fails with the verdict as message.
        int expected = oneOf(Utils.falses, verdict) ? R.color.false_color
                : oneOf(Utils.trues, verdict) ? R.color.true_color
                : oneOf(Utils.notSures, verdict) ? R.color.not_sure_color : 0;
        assertTrue(verdict, expected != 0);
        assertEquals(activity.getResources().getColor(expected), colour);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyButtons).getVisibility());
    }

    @Test
    public void noFaceThreeTimesInARowThenAVerdict() {
        open();
        Faces.count = 0;
        // Three scans in a row give no_face; the fourth is expected to give a verdict even with no
        // face found.
        for (int i = 0; i < 3; i++) {
            assertEquals(activity.getString(R.string.no_face), scan());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.error_image).getVisibility());
        }
        String verdict = scan();
        assertTrue(verdict, oneOf(Utils.falses, verdict) || oneOf(Utils.trues, verdict)
                || oneOf(Utils.notSures, verdict));
    }

    @Test
    public void quietOrLoudMicrophoneGivesNoVoice() {
        open();
        Microphone.level = 8000;
        assertEquals(activity.getString(R.string.no_voice), scan());
        // 26300 is too loud, where 8000 was too quiet.
        Microphone.level = 26300;
        assertEquals(activity.getString(R.string.no_voice), scan());
    }

    @Test
    public void speakerToggleSwapsIconAndIsKept() {
        open();
        ImageView speaker = (ImageView) activity.findViewById(R.id.imgSpeaker);
        speaker.performClick();
        assertEquals(R.drawable.speak_off, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // The default true means a false result was really stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sound_on", true));
        speaker.performClick();
        assertEquals(R.drawable.speak_on, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // The default false here means a stored true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sound_on", false));
    }

    @Test
    public void cameraSwitchFlipsTheCameraAndRestartsTheScreen() {
        // Registers ids 0 and 1 with facing 0 and 1, the platform's CAMERA_FACING_BACK and
        // CAMERA_FACING_FRONT, so the switch has a second camera to go to.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        open();
        View change = activity.findViewById(R.id.ImgBtnChangeCamera);
        // Visible because two cameras are registered.
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        assertEquals("CAMERA_FACING_FRONT", EstadoCamara.camaraSeleccionada);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart intent is built into a fresh activity, which should open camera 1, the front
        // one.
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void welcomeShowsOnlyTheFirstTime() {
        open();
        // Idling runs the posted fragment transaction that adds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("welcome_dialog_fragment"));
        // A second open in the same test keeps preferences, so the welcome is not shown again.
        open();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("welcome_dialog_fragment"));
    }

    @Test
    public void backShowsTheLoadedAdAndFinishesOnItsClose() {
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // A stored ad time above 0 shows the back press went through the loaded ad before
        // finishing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getLong(Constants.PREF_AD_SHOWN_AT, 0) > 0);
    }

    @Test
    public void lanzoMarketExtraOpensTheStorePage() {
        // The extra is set on the launch intent, so it is read during creation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("lanzoMarket", "yes");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.market_google_url) + activity.getPackageName(),
                store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingReleasesTheCameraAndStopsTheScan() throws Exception {
        // A real background thread replaces the inline executor, so the scan is still running when
        // the activity pauses.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The camera is a private field, reached by reflection to check it after pause.
        Field field = MainActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(controller.get());
        controller.get().startScann();
        // Gives the background work time to start before pausing.
        Thread.sleep(300);
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(controller.get().isFinishing());
        background.shutdown();
        // Shutting down and waiting one second requires the scan to end once the activity pauses;
        // a scan left running fails here.
        assertTrue(background.awaitTermination(1, TimeUnit.SECONDS));
    }
}
