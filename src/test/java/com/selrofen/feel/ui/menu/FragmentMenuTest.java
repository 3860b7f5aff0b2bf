/*
 * Robolectric test of the drawer menu. For each screen in SCREENS, it opens that screen while the
 * backend from StandIns runs, drops the intents the screen started by itself, then clicks each
 * menu entry and checks the next started intent. ENTRIES and SCREENS are parallel: the entry at
 * index i must open the screen at index i.
 */
package com.selrofen.feel.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selrofen.feel.R;
import com.selrofen.feel.StandIns;
import com.selrofen.feel.ui.account.AccountActivity;
import com.selrofen.feel.ui.faq.FaqListActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.backend.BackendServer;

/** The drawer menu of each screen that has one opens each of its four screens. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMenuTest {

    private static final int[] ENTRIES = {R.id.relativeLayoutLateralMenuZen, R.id.relativeLayoutLateralStartActivity,
            R.id.relativeLayoutLateralMenuAccount, R.id.relativeLayoutLateralMenuFaq};
    private static final List<Class<? extends AppCompatActivity>> SCREENS = List.of(ZenActivity.class,
            ZenParametersActivity.class, AccountActivity.class, FaqListActivity.class);

    @Test
    public void eachEntryOpensItsScreenFromEachDrawer() throws Exception {
        // The backend is stopped in the finally block, so a failing assertion still stops it.
        BackendServer backend = StandIns.startBackend();
        try {
            for (Class<? extends AppCompatActivity> host : SCREENS) {
                AppCompatActivity activity = Robolectric.buildActivity(host).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes the intent it returns, so this loop empties the
                // queue and each click below is checked only against its own intent.
                while (shadowOf(activity).getNextStartedActivity() != null) {
                    // what the screen itself opened on start is not the menu's
                }
                for (int i = 0; i < ENTRIES.length; i++) {
                    // Entries are looked up inside content_panel, the drawer's menu container.
                    activity.findViewById(R.id.content_panel).findViewById(ENTRIES[i]).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    Intent next = shadowOf(activity).getNextStartedActivity();
                    // The message names the host, so a failure shows whose drawer went wrong.
                    assertEquals(host.getSimpleName() + " menu", SCREENS.get(i).getName(), next.getComponent().getClassName());
                }
            }
        } finally {
            backend.stop();
        }
    }
}
