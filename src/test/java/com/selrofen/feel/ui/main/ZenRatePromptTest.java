/*
 * Checks the rating prompt of ZenActivity. Sessions are saved in batches, the hub is built again
 * after each batch, and the latest AlertDialog and the evaluation table show when it asks and what
 * each button stores. The neutral button records last_asked 5 and noted 0 and the prompt returns
 * five sessions later; the negative and positive buttons record noted 1, the positive one also
 * starting an ACTION_VIEW intent.
 */
package com.selrofen.feel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The hub asks for a rating every 5 sessions until the user rated or refused. */
@RunWith(RobolectricTestRunner.class)
public class ZenRatePromptTest {

    @Test
    public void asksAtTheFifthSessionAndLaterWaitsFiveMore() {
        saveSessions(4);
        ZenActivity zen = openHub();
        // Four sessions show no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        saveSessions(1);
        openHub();
        AlertDialog prompt = awaitPrompt();
        assertEquals(zen.getString(R.string.message_to_evaluate), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // last_asked holds the session count at the ask, 5, and noted stays 0.
        Screens.await(() -> ZenData.query("select last_asked || '|' || noted from evaluation").equals(Arrays.asList("5|0")));

        // four more sessions are not enough, the fifth asks again
        ShadowAlertDialog.reset();
        saveSessions(4);
        openHub();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        saveSessions(1);
        openHub();
        awaitPrompt();
    }

    @Test
    public void neverStopsTheQuestion() {
        saveSessions(5);
        openHub();
        awaitPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.await(() -> ZenData.query("select noted from evaluation").equals(Arrays.asList("1")));

        ShadowAlertDialog.reset();
        saveSessions(5);
        openHub();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateNowOpensTheStorePage() {
        saveSessions(5);
        ZenActivity zen = openHub();
        AlertDialog prompt = awaitPrompt();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = Screens.awaitNextActivity(zen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store address ends with the package id.
        assertTrue(store.getDataString().endsWith("id=com.selrofen.feel"));
        Screens.await(() -> ZenData.query("select noted from evaluation").equals(Arrays.asList("1")));
    }

    /** Opens the hub and lets its loads finish. */
    private static ZenActivity openHub() {
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        // A stored goals row shows the hub's start-up loads have reached the goals save.
        Screens.await(() -> ZenData.query("select count(*) from stress_goals").equals(Arrays.asList("1")));
        // A further half second gives any prompt time to appear, so an assertNull after openHub
        // does not pass only because the check has not run yet.
        long end = System.currentTimeMillis() + 500;
        Screens.await(() -> System.currentTimeMillis() > end);
        return zen;
    }

    private static AlertDialog awaitPrompt() {
        Screens.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void saveSessions(int count) {
        for (int i = 0; i < count; i++) {
            // Each batch starts again at yesterday 08:00, one session an hour, so five sessions
            // span 08:00 to 12:00; batches repeat the same times but still add rows.
            ZenData.saveSession(ZenData.at(1, 8 + i, 0), 1, 50, 30, 40, 30);
        }
    }
}
