/*
 * Checks the session tab of ZenActivity. Rows come newest first with each session's date, score,
 * reason and duration, and edit mode, entered by a long press, deletes the selected rows after a
 * confirmation. The second test checks that the back key and the toolbar back button each leave
 * edit mode first, and that only a further back key finishes the screen. awaitRows and text are
 * shared with SessionFiltersTest.
 */
package com.selrofen.feel.ui.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.ui.main.ZenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;

/** The session tab lists the stored sessions newest first; edit mode deletes the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class SessionListTest {

    @Test
    public void listsNewestFirstAndDeletesTheSelectedOnesAfterConfirmation() {
        StressCoachSession oldest = SavedSessions.save("2024-03-05 09:00:00", 1, 30);
        StressCoachSession middle = SavedSessions.save("2024-03-12 18:30:00", 2, 55);
        StressCoachSession newest = SavedSessions.save("2024-03-20 07:15:00", 1, 80);

        ZenActivity zen = SavedSessions.openSessionTab();
        ListView list = awaitRows(zen, 3);

        SimpleDateFormat rowDate = new SimpleDateFormat("dd MMMM yyyy, HH:mm");
        StressCoachSession[] expected = {newest, middle, oldest};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(rowDate.format(expected[i].getEndTime()), text(list.getChildAt(i), R.id.textViewZenSessionDate));
            // Each row's score text is the stored consistency value.
            assertEquals(expected[i].getConsistency().toString(), text(list.getChildAt(i), R.id.textViewZenSessionAverageScore));
        }
        assertEquals("Travail", text(list.getChildAt(0), R.id.textViewZenSessionCause));
        assertEquals("Famille", text(list.getChildAt(1), R.id.textViewZenSessionCause));
        // The 125 s duration is shown as 2 minutes and 5 seconds.
        assertEquals(Arrays.asList("2", "minutes", "5", "secondes"), Arrays.asList(
                text(list.getChildAt(0), R.id.textViewZenSessionDuration),
                text(list.getChildAt(0), R.id.textViewZenSessionDurationMinutes),
                text(list.getChildAt(0), R.id.textViewZenSessionTitleSec),
                text(list.getChildAt(0), R.id.textViewZenSessionDurationSeconds)));

        // A long press puts edit mode on with the pressed row selected; a tap selects another.
        longPress(list, 0);
        // Row 0 is the newest and row 2 the oldest, so both get selected and the middle one is
        // kept.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        zen.findViewById(R.id.toolbar_trash_can_button).performClick();

        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(zen.getString(R.string.alert_Remove_Session_List), shadowOf(confirm).getMessage().toString());
        // Nothing is removed before the positive button is pressed, and the ids come back in save
        // order here.
        assertEquals(Arrays.asList(oldest.getId(), middle.getId(), newest.getId()), SavedSessions.storedIds());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After deletion the list reloads to one row and edit mode ends, which hides the edit
        // layout and the trash button.
        list = awaitRows(zen, 1);
        assertEquals(Collections.singletonList(middle.getId()), SavedSessions.storedIds());
        assertEquals("Famille", text(list.getChildAt(0), R.id.textViewZenSessionCause));
        assertEquals(View.GONE, zen.findViewById(R.id.layoutEdition).getVisibility());
        assertEquals(View.GONE, zen.findViewById(R.id.toolbar_trash_can_button).getVisibility());

        // Deleting the last one shows the empty list's text again.
        View empty = ((View) list.getParent()).findViewById(R.id.textViewListEmpty);
        longPress(list, 0);
        zen.findViewById(R.id.toolbar_trash_can_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void backKeyAndToolbarBackLeaveEditModeBeforeLeavingTheScreen() {
        SavedSessions.save("2024-03-05 09:00:00", 1, 30);
        ZenActivity zen = SavedSessions.openSessionTab();
        ListView list = awaitRows(zen, 1);
        View edition = zen.findViewById(R.id.layoutEdition);

        longPress(list, 0);
        assertEquals(View.VISIBLE, edition.getVisibility());
        pressBackKey(zen);
        assertEquals(View.GONE, edition.getVisibility());
        assertFalse(zen.isFinishing());

        longPress(list, 0);
        assertEquals(View.VISIBLE, edition.getVisibility());
        tap(zen.findViewById(R.id.toolbar_back_button));
        assertEquals(View.GONE, edition.getVisibility());
        assertFalse(zen.isFinishing());

        // Once out of edit mode, the back key finishes the activity.
        pressBackKey(zen);
        assertTrue(zen.isFinishing());
    }

    static ListView awaitRows(ZenActivity zen, int count) {
        Screens.await(() -> {
            ListView list = zen.findViewById(R.id.listViewZenSession);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        ListView list = zen.findViewById(R.id.listViewZenSession);
        // Robolectric does not lay out the ListView, so populateItems creates the row views that
        // getChildAt returns.
        shadowOf(list).populateItems();
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the list does on a long press: hands the row to its long-click listener. */
    private static void longPress(ListView list, int position) {
        // The long-click listener is called directly with the row view, its position and the id
        // the list reports for that position.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
                list.getItemIdAtPosition(position));
    }

    private static void pressBackKey(ZenActivity zen) {
        // The back key is sent as a down and then an up event, and idling runs anything posted in
        // response.
        zen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        zen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (1, 1) go through the view's touch handling, which
        // performClick would bypass.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
