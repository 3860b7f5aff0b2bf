/*
 * Robolectric test of the hub's tab bar. Starting on the synthesis tab, each tab button swaps the
 * fragment in R.id.fragment, and awaitTab polls until the expected fragment is shown before
 * checking the toolbar title and the play button. The menu button then opens the drawer, whose
 * content_panel holds FragmentMenu.
 */
package com.selrofen.feel.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.ui.fragment.advice.FragmentZenAdvice;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistory;
import com.selrofen.feel.ui.fragment.session.FragmentZenSession;
import com.selrofen.feel.ui.fragment.synthesis.FragmentZenSynthesis;
import com.selrofen.feel.ui.menu.FragmentMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The hub's tab bar switches the four tabs and its menu button opens the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ZenTabsTest {

    @Test
    public void tabsSwitchTheFragmentsAndTheMenuOpensTheDrawer() {
        ZenData.saveCoach();
        ZenActivity zen = Robolectric.buildActivity(ZenActivity.class).setup().get();
        // The synthesis tab is the one shown at start, titled zentitle.
        awaitTab(zen, FragmentZenSynthesis.class, R.string.zentitle);

        // The Seances button shows the history fragment titled main_progression, while the
        // Historique button shows the session fragment.
        zen.findViewById(R.id.linearLayoutZenActivitySeances).performClick();
        awaitTab(zen, FragmentZenHistory.class, R.string.main_progression);
        // no session yet: the progression tab says so
        Screens.await(() -> zen.findViewById(R.id.textViewListEmpty).isShown());

        zen.findViewById(R.id.linearLayoutZenActivityHistorique).performClick();
        awaitTab(zen, FragmentZenSession.class, R.string.main_historique);
        zen.findViewById(R.id.linearLayoutZenActivityConseil).performClick();
        awaitTab(zen, FragmentZenAdvice.class, R.string.main_conseil);
        zen.findViewById(R.id.linearLayoutZenActivitySynthese).performClick();
        awaitTab(zen, FragmentZenSynthesis.class, R.string.zentitle);

        zen.findViewById(R.id.toolbar_menu_button).performClick();
        DrawerLayout drawer = zen.findViewById(R.id.drawer_layout);
        // the drawer slides open frame by frame; nothing draws here, so run the frames
        Screens.await(() -> {
            // Each poll moves the clock one 16 ms frame and calls computeScroll to step the
            // drawer's slide, so isDrawerOpen can turn true once it settles.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        // The drawer's menu sits in content_panel, apart from the tab container R.id.fragment.
        Fragment menu = zen.getSupportFragmentManager().findFragmentById(R.id.content_panel);
        assertTrue(menu instanceof FragmentMenu);
        assertTrue(menu.getView().isShown());
    }

    /**
     * Polls until the fragment in R.id.fragment is of the given class and its view is on screen,
     * then checks that the title matches and the play button is visible on every tab.
     */
    private static void awaitTab(ZenActivity zen, Class<? extends Fragment> tab, int title) {
        Screens.await(() -> {
            Fragment shown = zen.getSupportFragmentManager().findFragmentById(R.id.fragment);
            return tab.isInstance(shown) && shown.getView() != null && shown.getView().isShown();
        });
        assertEquals(zen.getString(title), ((TextView) zen.findViewById(R.id.title_toolbar)).getText().toString());
        assertEquals(View.VISIBLE, zen.findViewById(R.id.imageButtonPlay).getVisibility());
    }
}
