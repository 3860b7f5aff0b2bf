/*
 * Follows the first-launch path from the start screen's "Commencer" button into the four-page
 * tutorial. On the first page it swaps the video button for the YouTube player. It waits until the
 * tutorial has loaded its user, then pages to the end, checks the register intent and its extras,
 * and closes the tutorial, which clears the first-launch flag.
 */
package com.selrofen.feel.ui.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.selrofen.feel.FeelPreferenceHelper;
import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.ui.StartScreenActivity;
import com.selrofen.feel.ui.register.RegisterActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The start screen opens the tutorial, whose pages lead to the profile form. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void startButtonOpensTutorialThatLeadsToRegister() {
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        Screens.withText(start.getWindow().getDecorView(), "Commencer").performClick();
        // The button's click starts the tutorial, and its intent is captured to build the tutorial
        // screen.
        Intent toTutorial = shadowOf(start).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), toTutorial.getComponent().getClassName());

        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, toTutorial).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewPagerTutorial);
        CirclePageIndicator indicator = tutorial.findViewById(R.id.circlePageIndicatorTuto);
        assertEquals(4, indicator.getPageCount());

        // First page: the video button gives way to the player.
        View page = tutorial.findViewById(R.id.boutton_youtube);
        page.performClick();
        // Idling lets the player fragment be attached before its visibility and video are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.youtube_layout).getVisibility());
        // The player sits in the child fragment manager of the first pager fragment, under the
        // youtube_layout container.
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) tutorial.getSupportFragmentManager()
                .getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.youtube_layout);
        assertEquals("1V9nq0vTK0U", player.getPlayer().getLoadedVideoId());

        // The last page reads the user the tutorial loads (a new, not logged one here).
        Screens.await(() -> loaded(tutorial));
        // Pages 1 to 3 are visited in turn; after each idle the indicator must follow the pager.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, indicator.getCurrentPage());
        }
        View create = tutorial.findViewById(R.id.buttonTutorialCreate);
        // The create-account text must be on a visible page before its button is tapped.
        assertTrue(Screens.visibleTexts(pager).contains("Créer un compte"));
        create.performClick();
        Intent toRegister = Screens.awaitNextActivity(tutorial);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        // The status extra falls back to -1, so a missing extra cannot pass as 0.
        assertEquals("1", toRegister.getStringExtra("addDevice"));
        assertEquals(0, toRegister.getIntExtra("status", -1));

        // The first-launch flag is still set until "Fermer" is tapped, which clears it and
        // finishes the tutorial.
        assertTrue(FeelPreferenceHelper.isFirstLaunch(tutorial));
        Screens.withText(pager, "Fermer").performClick();
        assertFalse(FeelPreferenceHelper.isFirstLaunch(tutorial));
        assertTrue(tutorial.isFinishing());
    }

    /**
     * Reads the private mUser field by reflection and reports whether it is set; a missing field
     * becomes an AssertionError.
     */
    private static boolean loaded(TutorialActivity activity) {
        try {
            Field field = TutorialActivity.class.getDeclaredField("mUser");
            field.setAccessible(true);
            return field.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
