/*
 * Checks the daily zen reminder from alarm to notification. Setup stores a finger stress coach
 * with the reminder on and a goal of one daily session at consistency 60. fireAlarmAt schedules
 * the reminders through the DataManager and sends the PendingIntent of the alarm whose hour
 * matches. The tests then look for one notification that opens ZenActivity, or for none when the
 * goal is met, an activity is in the foreground, or the hour is 10.
 */
package com.selrofen.feel.zen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.webview.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Date;

/** A daily reminder alarm, fired as Android fires it, posts the reminder notification. */
@RunWith(RobolectricTestRunner.class)
public class ZenReminderReceiverTest {

    private Application app;
    private DataManager dataManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dataManager = Global.get(app).getApplicationComponent().dataManager();
        // A finger coach with zen reminder set to 1 is what the reminders are built from.
        StressCoach coach = new StressCoach();
        coach.setTypeOwned(Constants.STRESS_COACH_FINGER);
        coach.setZenReminder(1);
        // Blocking on first() makes the save finish before the test runs.
        dataManager.saveStressCoach(coach).toBlocking().first();
        StressGoals goals = new StressGoals();
        goals.setDaily_session_count(1);
        goals.setWanted_consistency(60);
        // Goals created now apply to today's reminders.
        goals.setCreated_at(new Date());
        dataManager.saveStressGoals(goals).toBlocking().first();
    }

    @Test
    public void unmetGoalPostsTheReminderAndItOpensZen() throws Exception {
        fireAlarmAt(16);

        Notification notification = awaitNotification();
        // The text is built from three resource parts with the goal count of 1 between the first
        // two.
        String message = app.getString(R.string.zen_reminder_0_1) + " 1 " + app.getString(R.string.zen_reminder_0_2)
                + " " + app.getString(R.string.zen_reminder_0_3);
        assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ZenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void metGoalPostsNothing() throws Exception {
        StressCoachSession session = new StressCoachSession();
        // A one-minute session ending now counts as today's session, which meets the goal of one.
        session.setStartTime(new Date(System.currentTimeMillis() - 60_000));
        session.setEndTime(new Date());
        session.setDuration(60f);
        dataManager.saveStressCoachSession(session).toBlocking().first();

        fireAlarmAt(16);

        assertNothingPosted();
    }

    @Test
    public void appInForegroundPostsNothing() throws Exception {
        // A set-up activity puts the app in the foreground when the alarm fires.
        Robolectric.buildActivity(WebviewActivity.class).setup();

        fireAlarmAt(16);

        // The active reminder reaches the launcher (it sets up the channel) but is not posted.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A created notification channel shows the receiver ran, so the empty notification list is
        // checked after it ran.
        Screens.await(() -> !shadowOf(manager).getNotificationChannels().isEmpty());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void goalOfOneIsNotRemindedAtTen() throws Exception {
        fireAlarmAt(10);

        assertNothingPosted();
    }

    /** Sets the alarms as the synthesis does, then sends the broadcast of the one at that hour. */
    private void fireAlarmAt(int hour) throws Exception {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Scheduling is asynchronous, so the test waits for exactly three alarms before looking
        // for the hour.
        dataManager.initZenReminderAll();
        Screens.await(() -> shadowOf(alarmManager).getScheduledAlarms().size() == 3);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Calendar trigger = Calendar.getInstance();
            trigger.setTimeInMillis(alarm.getTriggerAtMs());
            // The trigger hour is read in the default time zone, the same way Calendar reads it
            // everywhere here.
            if (trigger.get(Calendar.HOUR_OF_DAY) == hour) {
                alarm.operation.send();
                // Idling delivers the broadcast to the receiver on the main looper before the
                // caller checks results.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only if none of the three alarms falls at that hour.
        throw new AssertionError("no alarm at " + hour + "h");
    }

    private Notification awaitNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.await(() -> shadowOf(manager).size() > 0);
        // The reminder is read under notification id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        return notification;
    }

    /** The receiver's load ends on the main looper; once it is done nothing may have been posted. */
    private void assertNothingPosted() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Absence cannot be polled for, so for 2 s the main looper is idled every 50 ms to let the
        // receiver's load finish before the list is checked.
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
