/*
 * Walks the goals editor of ZenActivity end to end. With a coach and one session of today stored,
 * the hub saves default goals; the test then opens the editor from the synthesis tab, sets the
 * sliders and the reminder switch, taps validate and checks through SQL that the goals row, the
 * coach's zen_reminder flag and the scheduled alarms follow. The app's loads finish
 * asynchronously, so the helpers wait on views and database state through Screens.await. A second
 * edit on the same day must update the single goals row rather than add one.
 */
package com.selrofen.feel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.ui.fragment.goals.GoalsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

/** The daily goals are edited from the hub, kept as one row a day, with the reminder switch. */
@RunWith(RobolectricTestRunner.class)
public class ZenGoalsTest {

    @Test
    public void goalsSavedTwiceOnOneDayLeaveOneRowAndSetTheReminders() {
        ZenData.saveCoach();
        // at(0, 0, 1) is today at 00:01, so the hub has a session of today to summarise.
        ZenData.saveSession(ZenData.at(0, 0, 1), 1, 50, 20, 30, 50);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();

        // With no goals stored, the defaults are saved at start.
        Screens.await(() -> ZenData.query("select count(*) from stress_goals").get(0).equals("1"));
        // The row comes back as "daily|consistency", joined by the SQL || operator.
        assertEquals(Arrays.asList(Constants.DEFAULT_GOALS_ZEN_DAILY + "|" + Constants.DEFAULT_GOALS_ZEN_CONSISTENCY),
                ZenData.query("select daily_session_count || '|' || wanted_consistency from stress_goals"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        openGoals(zen, false);
        setGoals(zen, 5, 72, true);
        // Cancels every alarm scheduled so far, so the count checked after validate only counts
        // alarms set again by the save.
        cancelAlarms(alarms);
        validate(zen);
        Screens.await(() -> ZenData.query("select zen_reminder from stress_coach").equals(Arrays.asList("1")));
        // every reminder gets its alarm again
        Screens.await(() -> alarms.getScheduledAlarms().size() == ZenData.query("select id from zen_reminder").size());
        // the synthesis tab comes back with today's goal
        Screens.await(() -> "/5".equals(text(zen, R.id.textViewZenSynthesisGoalsDailyTotal)));
        // The slider was set to 72 but the row holds 70, and the reopened slider shows 70 too; the
        // one-element list also proves one row.
        assertEquals(Arrays.asList("5|70"),
                ZenData.query("select daily_session_count || '|' || wanted_consistency from stress_goals"));

        // the editor opens on the saved goals; a second save the same day updates the row
        openGoals(zen, true);
        // The editor reopens with the switch on, as storedReminder true requires, and with the
        // saved values on its sliders.
        assertEquals(5, ((SeekBar) zen.findViewById(R.id.seekBarGoalsDailySessions)).getProgress());
        assertEquals(70, ((SeekBar) zen.findViewById(R.id.seekBarGoalsConsistency)).getProgress());
        setGoals(zen, 2, 40, false);
        validate(zen);
        Screens.await(() -> "/2".equals(text(zen, R.id.textViewZenSynthesisGoalsDailyTotal)));
        Screens.await(() -> ZenData.query("select zen_reminder from stress_coach").equals(Arrays.asList("0")));
        // Still one element, so the second save on the same day replaced the values rather than
        // adding a row.
        assertEquals(Arrays.asList("2|40"),
                ZenData.query("select daily_session_count || '|' || wanted_consistency from stress_goals"));
    }

    /**
     * Taps the goals block of the synthesis tab, once the tab has drawn its stress factors, and
     * waits for the editor to show the stored switch.
     */
    private static void openGoals(ZenActivity zen, boolean storedReminder) {
        // The tap is made only once both the goals block and the stress-factors child fragment are
        // on screen.
        Screens.await(() -> {
            Fragment tab = zen.getSupportFragmentManager().findFragmentById(R.id.fragment);
            Fragment factors = tab == null ? null : tab.getChildFragmentManager().findFragmentById(R.id.fragmentZenStressFactor);
            return zen.findViewById(R.id.layoutZenSynthesisGoals) != null
                    && zen.findViewById(R.id.layoutZenSynthesisGoals).isShown()
                    && factors != null && factors.getView() != null && factors.getView().isShown();
        });
        zen.findViewById(R.id.layoutZenSynthesisGoals).performClick();
        // Also waits for first_time to read 0, the 1 stored by saveCoach having been cleared by
        // opening the editor.
        Screens.await(() -> zen.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof GoalsFragment
                && zen.findViewById(R.id.switchZenReminder) != null
                && ZenData.query("select first_time from stress_coach").equals(Arrays.asList("0"))
                && ((ToggleButton) zen.findViewById(R.id.switchZenReminder)).isChecked() == storedReminder);
    }

    /**
     * Values go straight onto the editor's views; openGoals must have run first, or findViewById
     * returns null and the call throws.
     */
    private static void setGoals(ZenActivity zen, int daily, int consistency, boolean reminder) {
        ((SeekBar) zen.findViewById(R.id.seekBarGoalsDailySessions)).setProgress(daily);
        ((SeekBar) zen.findViewById(R.id.seekBarGoalsConsistency)).setProgress(consistency);
        ((ToggleButton) zen.findViewById(R.id.switchZenReminder)).setChecked(reminder);
    }

    /** Taps the editor's validate button. */
    private static void validate(ZenActivity zen) {
        // Searches the touchable views of the fragment in R.id.fragment and clicks the first
        // Button whose text matches label_validate.
        View editor = zen.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        String label = zen.getString(R.string.label_validate);
        for (View button : editor.getTouchables()) {
            // contentEquals compares against the CharSequence itself, which need not be a String.
            if (button instanceof Button && label.contentEquals(((Button) button).getText())) {
                button.performClick();
                return;
            }
        }
        // Fails the test when the editor has no matching button.
        throw new AssertionError("no validate button");
    }

    /**
     * Takes each PendingIntent from the shadow's list and cancels it through the AlarmManager
     * itself.
     */
    private static void cancelAlarms(ShadowAlarmManager alarms) {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            manager.cancel(alarm.operation);
        }
    }

    /**
     * Returns null when the view is absent, so a condition such as "/5".equals(...) is false
     * instead of throwing.
     */
    private static String text(ZenActivity zen, int id) {
        TextView view = zen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
