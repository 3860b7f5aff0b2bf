/*
 * Checks the progression view of ZenActivity, reached by tapping the sessions layout. Sessions
 * saved a few days back are paged through with the back and next arrows and by setting the date
 * ViewPager directly, and each page is recognised by its session count, average coherence and
 * first stress factor. Two tests place sessions around the start of the locale's week to check how
 * the week filter assigns them, and one holds the io scheduler with a TestScheduler so two back
 * taps are queued before any lookup runs.
 */
package com.selrofen.feel.ui.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.zen.AlgoStress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import java.util.Calendar;
import java.util.Map;

/** The progression tab pages through days, weeks and months of sessions. */
@RunWith(RobolectricTestRunner.class)
public class ZenProgressionTest {

    @Test
    public void pagesDayByDayWithArrowsAndSwipes() {
        ZenData.saveCoach();
        // Four sessions on three days: three days ago with reason 3, two days ago with reason 1,
        // yesterday two with reason 2; awaitDay below pairs these with relationship, work and
        // family.
        ZenData.saveSession(ZenData.at(3, 10, 0), 3, 30, 60, 30, 10);
        ZenData.saveSession(ZenData.at(2, 10, 0), 1, 90, 0, 10, 90);
        ZenData.saveSession(ZenData.at(1, 9, 0), 2, 50, 30, 40, 30);
        ZenData.saveSession(ZenData.at(1, 15, 0), 2, 70, 10, 40, 50);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        // Opens the progression view from the hub.
        zen.findViewById(R.id.linearLayoutZenActivitySeances).performClick();

        // the newest day first
        awaitDay(zen, R.string.reason_family, 50, 70);
        // From yesterday one day back, to two days ago.
        zen.findViewById(R.id.imageButtonZenHistoryBack).performClick();
        awaitDay(zen, R.string.reason_work, 90);
        // Three pages, one per day with sessions and the oldest at index 0, so this jumps to three
        // days ago as a swipe would.
        pager(zen).setCurrentItem(0);
        awaitDay(zen, R.string.reason_relationship, 30);
        // INVISIBLE, not GONE, so the arrow keeps its space in the layout.
        assertEquals(View.INVISIBLE, zen.findViewById(R.id.imageButtonZenHistoryBack).getVisibility());
        zen.findViewById(R.id.imageButtonZenHistoryNext).performClick();
        awaitDay(zen, R.string.reason_work, 90);
        pager(zen).setCurrentItem(2);
        // the last day, with its two sessions, has no next day
        awaitDay(zen, R.string.reason_family, 50, 70);
        assertEquals(View.INVISIBLE, zen.findViewById(R.id.imageButtonZenHistoryNext).getVisibility());
    }

    @Test
    public void anEmptyWeekShowsTheEmptyTextAndTheNextWeekItsData() {
        ZenData.saveCoach();
        // weeks end on the locale's first day at 06:00: a session that ends after 06:00 on that
        // day leaves its week without sessions
        Calendar firstDay = firstDayOfWeek(-14, 5, 58);
        ZenData.saveSession(firstDay.getTime(), 1, 40, 40, 30, 30);
        // -14 + 8 is -6: the day after last week's first day, at noon, inside the week the filter
        // shows first.
        firstDay.add(Calendar.DATE, 8);
        firstDay.set(Calendar.HOUR_OF_DAY, 12);
        ZenData.saveSession(firstDay.getTime(), 2, 60, 20, 40, 40);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        zen.findViewById(R.id.linearLayoutZenActivitySeances).performClick();
        Screens.await(() -> shows(zen, R.id.textViewFilterHistoWeek));

        zen.findViewById(R.id.textViewFilterHistoWeek).performClick();
        // The first week shown has its chart, no empty text and a back arrow to an earlier week.
        Screens.await(() -> shows(zen, R.id.combinedChartZenHistoryConsistencyEvolution) && !shows(zen, R.id.textViewListEmpty)
                && shows(zen, R.id.imageButtonZenHistoryBack));
        // Back lands on the week of the 05:58 session, which shows the empty text.
        zen.findViewById(R.id.imageButtonZenHistoryBack).performClick();
        Screens.await(() -> shows(zen, R.id.textViewListEmpty) && shows(zen, R.id.imageButtonZenHistoryNext));
        zen.findViewById(R.id.imageButtonZenHistoryNext).performClick();
        Screens.await(() -> !shows(zen, R.id.textViewListEmpty) && shows(zen, R.id.layoutZenHistoryContainer)
                && shows(zen, R.id.combinedChartZenHistoryConsistencyEvolution));
    }

    @Test
    public void aSessionBefore06OnTheFirstDayIsInTheWeekBefore() {
        ZenData.saveCoach();
        // Last week's first day at 03:00; the session ends at 03:05, before 06:00.
        ZenData.saveSession(firstDayOfWeek(-7, 3, 0).getTime(), 1, 40, 40, 30, 30);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        zen.findViewById(R.id.linearLayoutZenActivitySeances).performClick();
        Screens.await(() -> shows(zen, R.id.textViewFilterHistoWeek));

        // its week shows it, and no earlier week repeats it
        zen.findViewById(R.id.textViewFilterHistoWeek).performClick();
        Screens.await(() -> shows(zen, R.id.combinedChartZenHistoryConsistencyEvolution) && !shows(zen, R.id.textViewListEmpty)
                && zen.findViewById(R.id.imageButtonZenHistoryBack).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aSecondTapBeforeTheDayIsFoundKeepsTheDaysApart() {
        ZenData.saveCoach();
        ZenData.saveSession(ZenData.at(3, 10, 0), 3, 30, 60, 30, 10);
        ZenData.saveSession(ZenData.at(2, 10, 0), 1, 90, 0, 10, 90);
        ZenData.saveSession(ZenData.at(1, 10, 0), 2, 50, 30, 40, 30);
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        zen.findViewById(R.id.linearLayoutZenActivitySeances).performClick();
        awaitDay(zen, R.string.reason_family, 50);

        // the io lookups wait until both taps are in
        TestScheduler io = new TestScheduler();
        // Replaces Schedulers.io() with the TestScheduler for the lookups the two taps start.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        zen.findViewById(R.id.imageButtonZenHistoryBack).performClick();
        zen.findViewById(R.id.imageButtonZenHistoryBack).performClick();
        // Hooks are restored before triggering, so later lookups run normally while the two queued
        // ones still run on the TestScheduler.
        RxJavaHooks.reset();
        io.triggerActions();
        // After both taps the page shown is two days ago, work with 90, not three days ago; one
        // next tap then returns to yesterday.
        awaitDay(zen, R.string.reason_work, 90);
        zen.findViewById(R.id.imageButtonZenHistoryNext).performClick();
        awaitDay(zen, R.string.reason_family, 50);
    }

    /** The day shown: its session count, average coherence and first stress factor. */
    private static void awaitDay(ZenActivity zen, int reason, int... scores) {
        // The expected count as text, e.g. "2" for scores 50 and 70.
        String done = String.valueOf(scores.length);
        // The expected average is what getConsistencyScore gives for this count and these scores,
        // compared as text.
        String average = String.valueOf(AlgoStress.getConsistencyScore(scores.length, scores));
        String reasonName = zen.getString(reason);
        Screens.await(() -> done.equals(text(zen, R.id.textViewZenSynthesisGoalsDailyDone))
                && average.equals(text(zen, R.id.textViewAverageConsistencyPercent))
                && reasonName.equals(firstStressFactor(zen)));
    }

    /**
     * Null while the list is absent or empty, so awaitDay keeps waiting; otherwise item 0 is a Map
     * whose "Label" holds the reason name.
     */
    private static String firstStressFactor(ZenActivity zen) {
        ListView list = zen.findViewById(R.id.listViewZenSynthesisStressFactors);
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        return (String) ((Map<?, ?>) list.getAdapter().getItem(0)).get("Label");
    }

    private static ViewPager pager(ZenActivity zen) {
        return zen.findViewById(R.id.viewPagerZenHistoryDate);
    }

    /** The locale's first day of the week, moved by days, at hour:minute. */
    private static Calendar firstDayOfWeek(int days, int hour, int minute) {
        Calendar day = Calendar.getInstance();
        // Moves within the current week; seconds and milliseconds keep their current values, since
        // only hour and minute are set below.
        day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
        day.add(Calendar.DATE, days);
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        return day;
    }

    /**
     * isShown is true only if the view and every ancestor are visible and attached to a window.
     */
    private static boolean shows(ZenActivity zen, int id) {
        View view = zen.findViewById(id);
        return view != null && view.isShown();
    }

    private static String text(ZenActivity zen, int id) {
        TextView view = zen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
