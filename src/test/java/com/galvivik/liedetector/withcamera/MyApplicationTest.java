/*
 * Checks the application start: the Parse installation records MyApplication.ID_APP and a daily
 * repeating alarm is set. Each test then fires that alarm's broadcast after faking the time since
 * the last launch, and sees whether ReminderReceiver posts a notification that opens Carga.
 * Robolectric creates the application before each test, so the Parse record and the alarm already
 * exist when a test begins.
 */
package com.galvivik.liedetector.withcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.galvivik.liedetector.withcamera.utils.Constants;
import com.parse.ParseInstallation;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ParseReset.destroy();
    }

    private ShadowAlarmManager.ScheduledAlarm reminder() {
        // The earliest alarm still scheduled, which here is the reminder.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
    }

    /** The reminder's alarm goes off with the last launch this long ago. */
    private NotificationManager remindAfter(long away) throws Exception {
        // ReminderReceiver compares now minus this stored time with days times INTERVAL_DAY.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(Constants.PREF_TIME_LAST_LAUNCH, System.currentTimeMillis() - away).commit();
        reminder().operation.send();
        // Idling runs the broadcast's onReceive on the main looper before the notifications are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void startRecordsTheAppOnParseAndSchedulesTheDailyReminder() {
        assertEquals(MyApplication.ID_APP, ParseInstallation.getCurrentInstallation().getString("idApp"));
        // The repeat interval set by SetService.SetService.
        assertEquals(AlarmManager.INTERVAL_DAY, reminder().interval);
    }

    @Test
    public void reminderAfterThreeDaysOpensCarga() throws Exception {
        // Three days away posts a notification, and one day posts none, so the scheduled days
        // value is above one and at most three.
        NotificationManager manager = remindAfter(3 * AlarmManager.INTERVAL_DAY);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.start_scan), shadowOf(notification).getContentText());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        PendingIntent open = notification.contentIntent;
        // The stored class to launch resolves to Carga.
        assertEquals(Carga.class.getName(), shadowOf(open).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderOneDayAfterALaunch() throws Exception {
        // No notification was posted.
        assertEquals(0, shadowOf(remindAfter(AlarmManager.INTERVAL_DAY)).size());
    }
}
