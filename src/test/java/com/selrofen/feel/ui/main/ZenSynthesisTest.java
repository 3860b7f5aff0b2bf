/*
 * Robolectric tests of the hub's synthesis tab. Each test saves a coach, goals and sessions
 * through ZenData, builds ZenActivity, and waits with Screens.await until the views filled after
 * setup are ready before asserting. The first test checks today's counts, the coherence chart, the
 * stress-factor pie and list, the tip link to WebviewActivity and the reminder flag in the
 * stress_coach table. The second checks the first-time block when no session counts as today's.
 * The third checks that leaving for the history tab leaves only FragmentZenHistory and
 * FragmentMenu in the fragment manager.
 */
package com.selrofen.feel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistory;
import com.selrofen.feel.ui.menu.FragmentMenu;
import com.selrofen.feel.ui.webview.WebviewActivity;
import com.selrofen.feel.zen.AlgoStress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The synthesis tab shows today's sessions against the goals. */
@RunWith(RobolectricTestRunner.class)
public class ZenSynthesisTest {

    @Test
    public void showsTodaysNumbersChartsAndStressFactors() {
        ZenData.saveCoach();
        // Goals of 4 sessions a day at a consistency of 60, so the total text later reads "/4" and
        // getDailyZenLevel is given 4 and 60.
        ZenData.saveGoals(4, 60);
        // reasons 1 (work) twice, 2 (family) once; consistencies 40, 70, 85
        ZenData.saveSession(ZenData.at(0, 0, 10), 1, 40, 50, 30, 20);
        ZenData.saveSession(ZenData.at(0, 0, 20), 2, 70, 20, 30, 50);
        ZenData.saveSession(ZenData.at(0, 0, 30), 1, 85, 5, 15, 80);
        // The same consistencies as the three sessions, in save order, are fed to AlgoStress so
        // the expected texts follow the app's own formulas.
        int[] scores = {40, 70, 85};

        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();

        // The pie data and the daily total are set after the activity is set up, so the test polls
        // until the charts exist and the total shows the goal before reading any number.
        Screens.await(() -> zen.findViewById(R.id.pieChartZenSynthesisStressFactors) != null
                && ((PieChart) zen.findViewById(R.id.pieChartZenSynthesisStressFactors)).getData() != null
                && zen.findViewById(R.id.combinedChartZenHistoryConsistencyEvolution) != null
                && "/4".equals(text(zen, R.id.textViewZenSynthesisGoalsDailyTotal)));

        // average coherence and goals progress, as the app's algorithm computes them
        assertEquals(String.valueOf(AlgoStress.getConsistencyScore(3, scores)), text(zen, R.id.textViewAverageConsistencyPercent));
        // Three sessions saved, so three are done out of the goal of 4.
        assertEquals("3", text(zen, R.id.textViewZenSynthesisGoalsDailyDone));
        assertEquals(String.valueOf(AlgoStress.getDailyZenLevel(3, 4, 60, scores)), text(zen, R.id.textViewZenSynthesisGoalsConsistencyScore));

        // coherence evolution: one line point per session, bars stacked high, mid, low
        CombinedChart evolution = zen.findViewById(R.id.combinedChartZenHistoryConsistencyEvolution);
        List<Float> line = new ArrayList<>();
        // Collects the Y of each point of the first line data set, so the expected 40, 70, 85 also
        // fixes the order as the save order.
        for (int i = 0; i < evolution.getData().getLineData().getDataSetByIndex(0).getEntryCount(); i++) {
            line.add(evolution.getData().getLineData().getDataSetByIndex(0).getEntryForIndex(i).getY());
        }
        assertEquals(Arrays.asList(40f, 70f, 85f), line);
        BarEntry first = evolution.getData().getBarData().getDataSetByIndex(0).getEntryForIndex(0);
        // The first session was saved with 50, 30, 20 as its last three values, and its bar stacks
        // them in reverse: 20, 30, 50.
        assertEquals(Arrays.asList(20f, 30f, 50f), Arrays.asList(first.getYVals()[0], first.getYVals()[1], first.getYVals()[2]));

        // stress factors: 2 of 3 for work, 1 of 3 for family, names translated
        PieChart pie = zen.findViewById(R.id.pieChartZenSynthesisStressFactors);
        List<Float> shares = new ArrayList<>();
        for (PieEntry entry : pie.getData().getDataSet().getEntries()) {
            shares.add(entry.getValue());
        }
        // Shares are whole percents rounded down: 2 of 3 is 66.67 and is expected as 66, and 1 of
        // 3 is 33.33 and is expected as 33.
        assertEquals(Arrays.asList(66f, 33f), shares);
        ListView list = zen.findViewById(R.id.listViewZenSynthesisStressFactors);
        // Each adapter item is a map whose "Label" key holds the translated reason, and the list
        // follows the pie's order, work first.
        assertEquals(zen.getString(R.string.reason_work), ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("Label"));
        assertEquals(zen.getString(R.string.reason_family), ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("Label"));

        // regular tip block: its link opens the help page with a title and HTML content
        Screens.await(() -> zen.findViewById(R.id.relativeLayoutZenActivity).getVisibility() == View.VISIBLE);
        // The second test shows this regular block hidden when today has no session, so the wait
        // above comes before the click.
        zen.findViewById(R.id.textViewTitleBlocBlue).performClick();
        // Robolectric records the started intent without launching it, so the help screen is then
        // built by hand from that intent.
        Intent help = Screens.awaitNextActivity(zen);
        assertEquals(WebviewActivity.class.getName(), help.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, help).setup().get();
        assertEquals(zen.getString(R.string.plus), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        WebView web = page.findViewById(R.id.webview);
        // Checked first so a page that loaded nothing fails as an assertion rather than as a null
        // dereference on the line below.
        assertNotNull(shadowOf(web).getLastLoadDataWithBaseURL());
        assertEquals(zen.getString(R.string.zentip), shadowOf(web).getLastLoadDataWithBaseURL().data);

        // zen reminder set-up: the first-time flag is cleared and the reminders are scheduled
        Screens.await(() -> ZenData.query("select zen_reminder_first_time from stress_coach").equals(Arrays.asList("0")));
    }

    @Test
    public void withoutSessionsTodayShowsTheFirstTimeBlockWithTheDailyGoal() {
        ZenData.saveCoach();
        ZenData.saveGoals(3, 60);
        // This session is not counted as today's: the done count and the average both read 0
        // below, while the total still shows the goal of 3.
        ZenData.saveSession(ZenData.at(1, 10, 0), 1, 40, 50, 30, 20);

        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();

        Screens.await(() -> zen.findViewById(R.id.relativeLayoutZenActivityBlocBlue).isShown()
                && "/3".equals(text(zen, R.id.textViewZenSynthesisGoalsDailyTotal)));
        // With no session today, the regular block is GONE while the first-time block is shown.
        assertEquals(View.GONE, zen.findViewById(R.id.relativeLayoutZenActivity).getVisibility());
        assertEquals("0", text(zen, R.id.textViewZenSynthesisGoalsDailyDone));
        assertEquals("0", text(zen, R.id.textViewAverageConsistencyPercent));
    }

    @Test
    public void theSynthesisChildrenGoWithItsTab() {
        ZenData.saveCoach();
        // One session is enough for the pie to get data, which is awaited as the sign that the
        // synthesis tab has loaded before leaving it.
        ZenData.saveSession(ZenData.at(0, 0, 10), 1, 40, 50, 30, 20);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        Screens.await(() -> hasStressFactors(zen));
        // This button opens the history tab, whose week filter is awaited as the sign that it is
        // shown.
        zen.findViewById(R.id.linearLayoutZenActivitySeances).performClick();
        Screens.await(() -> zen.findViewById(R.id.textViewFilterHistoWeek) != null
                && zen.findViewById(R.id.textViewFilterHistoWeek).isShown());

        // the hub keeps only the tab shown and the drawer menu
        for (Fragment fragment : zen.getSupportFragmentManager().getFragments()) {
            // Any fragment left over from the synthesis tab fails here, with its class name as the
            // message.
            assertTrue(fragment.getClass().getName(), fragment instanceof FragmentZenHistory || fragment instanceof FragmentMenu);
        }
    }

    /**
     * True only once the pie exists, is on screen and has data.
     */
    private static boolean hasStressFactors(ZenActivity zen) {
        PieChart pie = zen.findViewById(R.id.pieChartZenSynthesisStressFactors);
        return pie != null && pie.isShown() && pie.getData() != null;
    }

    /**
     * Returns null instead of throwing when the view is not inflated yet, so await conditions can
     * call it from the first poll.
     */
    static String text(ZenActivity zen, int id) {
        TextView view = zen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
