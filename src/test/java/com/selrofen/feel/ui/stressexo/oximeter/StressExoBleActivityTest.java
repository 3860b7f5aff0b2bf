package com.selrofen.feel.ui.stressexo.oximeter;

import static com.selrofen.feel.ui.parameters.ExerciseSteps.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.StandIns;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.detail.DetailZenActivity;
import com.selrofen.feel.ui.parameters.ExerciseSteps;
import com.selrofen.feel.ui.stressexo.checklist.StressExoChecklistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.oximeter.StandInOximeter;

/** The breathing exercise fed by the stand-in oximeter, up to the saved session. */
@RunWith(RobolectricTestRunner.class)
public class StressExoBleActivityTest {

    /**
     * Installed again for each test; the link-loss and finger tests act on it directly.
     */
    private StandInOximeter oximeter;

    @Before
    public void setUp() {
        // The placeholder sounds play as media of a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ExerciseSteps.registeredUser();
        oximeter = StandIns.installOximeter();
    }

    @After
    public void leave() {
        ExerciseSteps.leave();
    }

    @Test
    public void stoppedAfter30sTheSessionIsSavedAndShown() {
        // A copy-on-write list lets players be added from another thread while the held count
        // streams over it.
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        StressExoBleActivity exo = ExerciseSteps.openExercise();
        TextView time = exo.findViewById(R.id.stressexojava_time);
        TextView breathing = exo.findViewById(R.id.stressexojava_text_breathing);
        View stop = exo.findViewById(R.id.stressexojava_stop_button);

        // A retry (from the end dialog, reached here by the stop button's click before it shows)
        // keeps one animation timer, so the breathing pace stays (checked below).
        Screens.await(() -> time.getText().toString().matches("00:0[3-9]"));
        stop.performClick();
        // The negative button of the end dialog is the retry.
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // A single digit from 1 to 6 means the retried exercise is counting down again.
        Screens.await(() -> time.getText().toString().matches("[1-6]"));
        exo.findViewById(R.id.stressexojava_plus_button).performClick();
        // One tap on plus moves the rate from 6 to 6.5 per minute and one tap on minus brings it
        // back, so the session is saved at 6.
        assertEquals("6.5/min", ((TextView) exo.findViewById(R.id.stressexojava_breath_freqency)).getText().toString());
        exo.findViewById(R.id.stressexojava_moins_button).performClick();
        assertEquals("6/min", ((TextView) exo.findViewById(R.id.stressexojava_breath_freqency)).getText().toString());

        // One-element arrays stand in for locals, because the polling lambda cannot reassign
        // captured variables.
        boolean[] exhaled = {false};
        String[] phase = {breathing.getText().toString()};
        List<Long> changes = new ArrayList<>();
        // Polls for up to 45 s, recording the time of each change of the breathing text, until the
        // stop button is visible again.
        ExerciseSteps.await(45_000, () -> {
            String now = breathing.getText().toString();
            if (!now.equals(phase[0])) {
                changes.add(System.currentTimeMillis());
                phase[0] = now;
            }
            exhaled[0] |= exo.getString(R.string.expirez).equals(now);
            return stop.getVisibility() == View.VISIBLE;
        });
        assertTrue("the ball guides the exhale", exhaled[0]);
        // Two text changes back spans one inhale and one exhale, which at 6/min is 60 / 6 = 10 s;
        // this needs at least three recorded changes. The 8000 ms floor leaves slack and fails if
        // the pace were doubled to about 5 s.
        long breath = changes.get(changes.size() - 1) - changes.get(changes.size() - 3);
        assertTrue("one breath in 10 s at 6/min, not " + breath + " ms", breath > 8000);
        assertTrue(time.getText().toString().matches("00:3[0-9]"));
        // Each gong interrupts the one before, and the retry's sea replaces the first one: only
        // the sea and the last gong are still held.
        long held = players.stream().filter(p -> p.getState() != ShadowMediaPlayer.State.END).count();
        // More than four players must have been created, yet at most two may still be held.
        assertTrue("players held " + held + " of " + players.size(), held <= 2 && players.size() > 4);

        ILineDataSet pulse = ((LineChart) exo.findViewById(R.id.stressexo_lineChart)).getData().getDataSetByIndex(0);
        // About 30 s of exercise at one point a second gives at least 25 points in the first data
        // set.
        assertTrue("one pulse point a second", pulse.getEntryCount() >= 25);
        float lastPulse = pulse.getEntryForIndex(pulse.getEntryCount() - 1).getY();
        assertTrue("pulse " + lastPulse, lastPulse > 60 && lastPulse < 80);
        // Sums the progress of the low, medium and high coherence bars; the total must be more
        // than 3.
        int bars = bar(exo, R.id.stressExoJava_lowProgressbar_layout) + bar(exo, R.id.stressExoJava_mediumProgressbar_layout)
                + bar(exo, R.id.stressExoJava_hightProgressbar_layout);
        assertTrue("coherence bars " + bars, bars > 3);

        stop.performClick();
        AlertDialog end = awaitDialog();
        // The positive button of the end dialog saves the session and opens its detail screen.
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent detail = Screens.awaitNextActivity(exo);
        assertEquals(DetailZenActivity.class.getName(), target(detail));
        assertTrue(exo.isFinishing());

        StressCoachSession session = Global.get(exo).getApplicationComponent().dataManager()
                .getStressCoachSession(detail.getIntExtra("session_id", 0)).toBlocking().first();
        // 6.0 is the rate left after the plus and minus taps.
        assertEquals(Double.valueOf(6.0), session.getBreathCycle());
        assertEquals(Integer.valueOf(1), session.getReasonId());
        assertEquals(Integer.valueOf(1), session.getContextId());
        assertEquals(Integer.valueOf(0), session.getExerciceLevelId());
        assertEquals(Global.get(exo).deviceManager.get(Constants.STRESS_COACH_FINGER).getId(), session.getStressCoachId());
        assertEquals(Integer.valueOf(1), session.getStressLvl());
        assertTrue(session.getDuration() >= 30);
        assertFalse(session.getConsistencyEvolution().isEmpty());
        assertFalse(session.getConsistencyData().isEmpty());
        assertFalse(session.getFrequencyData().isEmpty());
        // Any log under the PlayerAudioService tag counts as a failed sound.
        assertTrue("no sound failed: " + ShadowLog.getLogsForTag("PlayerAudioService"),
                ShadowLog.getLogsForTag("PlayerAudioService").isEmpty());

        DetailZenActivity shown = ExerciseSteps.open(DetailZenActivity.class, detail);
        // The detail screen fills asynchronously, so its cycle text is polled until it shows 6.0.
        Screens.await(() -> "6.0".equals(((TextView) shown.findViewById(R.id.textViewZenSessionSyntheseCycle)).getText().toString()));
    }

    @Test
    public void liftedFingerShowsItsDialog() {
        StressExoBleActivity exo = ExerciseSteps.openExercise();
        TextView time = exo.findViewById(R.id.stressexojava_time);
        // Any text in the time field means the exercise screen is running before the finger is
        // lifted.
        Screens.await(() -> time.getText().length() > 0);

        oximeter.liftFinger(true);
        AlertDialog fingerOut = awaitDialog();
        assertEquals(exo.getString(R.string.finger_out), shadow(fingerOut).getMessage().toString());
        // The positive button of the finger-out dialog finishes the exercise once the looper has
        // run.
        fingerOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exo.isFinishing());
    }

    @Test
    public void lostLinkShowsItsDialogWhoseHelpOpensTheChecklist() {
        StressExoBleActivity exo = ExerciseSteps.openExercise();
        TextView time = exo.findViewById(R.id.stressexojava_time);
        Screens.await(() -> time.getText().length() > 0);

        // Dropping the link brings up the check_header dialog, whose negative button opens the
        // checklist and finishes the exercise.
        oximeter.dropLink();
        AlertDialog noConnection = awaitDialog();
        assertEquals(exo.getString(R.string.check_header), shadow(noConnection).getMessage().toString());
        noConnection.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent help = Screens.awaitNextActivity(exo);
        assertEquals(StressExoChecklistActivity.class.getName(), target(help));
        assertTrue(exo.isFinishing());
        StressExoChecklistActivity checklist = ExerciseSteps.open(StressExoChecklistActivity.class, help);
        // On this route the checklist title is the uppercased help string.
        assertEquals(exo.getString(R.string.help).toUpperCase(),
                ((TextView) checklist.findViewById(R.id.title_toolbar)).getText().toString());
    }

    @Test
    public void resumedInTheCountdownTheExerciseStartsAndLeftItKeepsNoTimer() {
        // Counts timer threads before the screen opens; the count must fall back to this level
        // once the screen is gone.
        long timers = timerThreads();
        StressExoBleActivity exo = ExerciseSteps.openExercise();
        TextView time = exo.findViewById(R.id.stressexojava_time);

        // Back in the countdown, then cancel: the exercise still begins when the countdown ends,
        // and its pulse is measured.
        Screens.await(() -> time.getText().toString().matches("[1-6]"));
        // Pressing back during the countdown shows a dialog, and its negative button cancels
        // leaving.
        exo.onBackPressed();
        awaitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The countdown still ends, so within 15 s the time must read 00:03 to 00:09.
        ExerciseSteps.await(15_000, () -> time.getText().toString().matches("00:0[3-9]"));
        ILineDataSet pulse = ((LineChart) exo.findViewById(R.id.stressexo_lineChart)).getData().getDataSetByIndex(0);
        assertTrue("pulse measured", pulse.getEntryForIndex(pulse.getEntryCount() - 1).getY() > 0);

        // Back and exit: once the screen is gone, neither the session's nor the ball's timer ticks.
        exo.onBackPressed();
        // The positive button of the back dialog exits the exercise.
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(exo::isFinishing);
        ExerciseSteps.leave();
        // Timer threads may end a little after the screen finishes, so the count is polled down to
        // the level it had before the screen opened.
        Screens.await(() -> timerThreads() <= timers);
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this counts live timers
     * of any owner.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    private static AlertDialog awaitDialog() {
        // Waits until the latest AlertDialog exists and is showing; a dialog that is built but not
        // yet shown would leave its buttons unusable.
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static ShadowAlertDialog shadow(AlertDialog dialog) {
        return shadowOf(dialog);
    }

    /**
     * Each coherence layout includes its own view with the id R.id.progressbar, so the bar is
     * looked up inside the given layout and its progress returned.
     */
    private static int bar(StressExoBleActivity exo, int layoutId) {
        ViewGroup layout = exo.findViewById(layoutId);
        return ((ProgressBar) layout.findViewById(R.id.progressbar)).getProgress();
    }
}
