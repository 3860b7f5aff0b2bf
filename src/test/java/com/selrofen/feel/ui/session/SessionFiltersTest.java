/*
 * Walks the filter flow with five stored sessions, from the session tab's edit menu to
 * ZenFiltersMenuActivity and then through the date, reason and coherence-band pickers. Each picker
 * is built by open from the intent the menu started. validate clicks the picker's check button and
 * hands its result back to the menu by hand. The menu's check button then starts a filtered
 * ZenActivity, whose rows and filter chips are checked. Each chip's cross is then tapped until all
 * five sessions are back.
 */
package com.selrofen.feel.ui.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.filters.FiltersListActivity;
import com.selrofen.feel.filters.ZenFiltersConsistencyActivity;
import com.selrofen.feel.filters.ZenFiltersMenuActivity;
import com.selrofen.feel.filters.calendar.CustomFiltersDatesActivity;
import com.selrofen.feel.ui.main.ZenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filter menu narrows the session list by dates, reasons and band; each ✕ removes its filter. */
@RunWith(RobolectricTestRunner.class)
public class SessionFiltersTest {

    @Test
    public void datesReasonsAndLowAndHighNarrowTheListAndEachCrossRemovesItsFilter() {
        // Only lowWorkDay5 (day 5, work, 30) and highWorkDay12 (day 12, work, 90) pass all three
        // filters. Each other session fails exactly one filter, so each removed filter later
        // brings back one row.
        StressCoachSession lowWorkDay5 = SavedSessions.save("2024-03-05 09:00:00", 1, 30);
        SavedSessions.save("2024-03-05 12:00:00", 2, 80);   // family
        SavedSessions.save("2024-03-12 09:00:00", 1, 50);   // medium
        StressCoachSession highWorkDay12 = SavedSessions.save("2024-03-12 18:00:00", 1, 90);
        SavedSessions.save("2024-03-20 09:00:00", 1, 20);   // day not chosen

        ZenActivity zen = SavedSessions.openSessionTab();
        SessionListTest.awaitRows(zen, 5);
        zen.findViewById(R.id.toolbar_edit_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the edit item, as a tap on that entry would
        // do.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.searchItemMenusessionEdit));
        ZenFiltersMenuActivity menu = open(ZenFiltersMenuActivity.class, Screens.awaitNextActivity(zen));

        // Dates: the session days are the only days enabled; all are selected, then the 20th is
        // tapped off.
        menu.findViewById(R.id.layoutZenFiltersDates).performClick();
        Intent datesRequest = Screens.awaitNextActivity(menu);
        CustomFiltersDatesActivity dates = open(CustomFiltersDatesActivity.class, datesRequest);
        // enabledDays collects cells in child order. The 5th, 12th and 20th are the only enabled
        // days, so index 2 is the 20th.
        List<CheckedTextView> days = enabledDays(dates.findViewById(R.id.calendarView), new ArrayList<>());
        assertEquals(Arrays.asList("5", "12", "20"), labels(days));
        // Select all ticks every enabled day, and tapping the 20th then leaves days 5 and 12.
        dates.findViewById(R.id.textViewSelectAllCalendar).performClick();
        days.get(2).performClick();
        validate(menu, datesRequest, dates);

        // Reasons: the reasons of the stored sessions, "work" ticked.
        menu.findViewById(R.id.layoutZenFiltersReasons).performClick();
        Intent reasonsRequest = Screens.awaitNextActivity(menu);
        FiltersListActivity reasons = open(FiltersListActivity.class, reasonsRequest);
        RecyclerView rows = reasons.findViewById(R.id.main_list);
        // Only rows currently attached as children of the RecyclerView are searched for the
        // "Travail" label.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.row_text)).getText().toString().equals("Travail")) {
                row.performClick();
            }
        }
        validate(menu, reasonsRequest, reasons);

        // Band: low and high.
        menu.findViewById(R.id.layoutZenFiltersConsistency).performClick();
        Intent bandRequest = Screens.awaitNextActivity(menu);
        ZenFiltersConsistencyActivity band = open(ZenFiltersConsistencyActivity.class, bandRequest);
        // Low and high are toggled on and medium stays off, so the session scored 50 drops out.
        band.findViewById(R.id.toggleZenFilterConsistencyLow).performClick();
        band.findViewById(R.id.toggleZenFilterConsistencyHigh).performClick();
        validate(menu, bandRequest, band);

        // The menu's check button starts ZenActivity with the chosen filters, and the two matching
        // rows must come newest first.
        menu.findViewById(R.id.toolbar_check_button).performClick();
        ZenActivity filtered = open(ZenActivity.class, Screens.awaitNextActivity(menu));
        ListView list = SessionListTest.awaitRows(filtered, 2);
        assertEquals(Arrays.asList(rowDate(highWorkDay12), rowDate(lowWorkDay5)), rowDates(list));
        View filters = filtered.findViewById(R.id.layoutActions);
        // layoutActions holds the filter chips. It shows while filters are set and is checked gone
        // once the last one is removed.
        assertEquals(View.VISIBLE, filters.getVisibility());

        // The band cross brings back the day-12 medium session (3 rows) and hides its chip. The
        // reason cross then adds the family session (4), and the date cross the day-20 session
        // (5).
        filtered.findViewById(R.id.imageViewRowFilterSessionCoherence).performClick();
        SessionListTest.awaitRows(filtered, 3);
        assertEquals(View.GONE, filtered.findViewById(R.id.relativeLayoutRowFilterSessionCoherence).getVisibility());
        filtered.findViewById(R.id.imageViewRowFilterSessionReason).performClick();
        SessionListTest.awaitRows(filtered, 4);
        filtered.findViewById(R.id.imageViewRowFilterSessionDate).performClick();
        SessionListTest.awaitRows(filtered, 5);
        assertEquals(View.GONE, filters.getVisibility());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent must target the expected screen before that screen is built. Idling
        // afterwards runs work posted during setup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The picker's check button, then its result handed back to the menu. */
    private static void validate(ZenFiltersMenuActivity menu, Intent request, Activity picker) {
        picker.findViewById(R.id.toolbar_check_button).performClick();
        assertEquals(true, picker.isFinishing());
        // Robolectric does not deliver results between separately built activities. The picker's
        // recorded result code and intent are therefore handed to the menu as the answer to the
        // request it started.
        shadowOf(menu).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calendar's day cells that can be tapped. */
    private static List<CheckedTextView> enabledDays(View view, List<CheckedTextView> days) {
        // Day cells are matched by the simple class name DayView and must be shown and enabled, so
        // days that cannot be tapped are left out.
        if (view instanceof CheckedTextView && view.getClass().getSimpleName().equals("DayView")
                && view.isShown() && view.isEnabled()) {
            days.add((CheckedTextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                enabledDays(((ViewGroup) view).getChildAt(i), days);
            }
        }
        return days;
    }

    private static List<String> labels(List<? extends TextView> views) {
        List<String> labels = new ArrayList<>();
        for (TextView view : views) {
            labels.add(view.getText().toString());
        }
        return labels;
    }

    private static String rowDate(StressCoachSession session) {
        // Uses the default locale, the same one the row date text is compared against.
        return new SimpleDateFormat("dd MMMM yyyy, HH:mm").format(session.getEndTime());
    }

    private static List<String> rowDates(ListView list) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            dates.add(SessionListTest.text(list.getChildAt(i), R.id.textViewZenSessionDate));
        }
        return dates;
    }
}
