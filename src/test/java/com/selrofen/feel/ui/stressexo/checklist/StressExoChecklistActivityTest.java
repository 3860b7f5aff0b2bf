/*
 * Checks that the connection checklist opens from the fourth row of the tutorial list and shows
 * its tutorial-route title and first step. ExerciseSteps opens each screen from the intent the
 * previous one started, and it is reset after the test.
 */
package com.selrofen.feel.ui.stressexo.checklist;

import static com.selrofen.feel.ui.parameters.ExerciseSteps.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.ui.parameters.ExerciseSteps;
import com.selrofen.feel.ui.tutorial.explicative.ExplicativeListTutorialActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The connection checklist opens from the tutorial list (its opening from the exercise's
 * help button is in StressExoBleActivityTest, where the link is lost).
 */
@RunWith(RobolectricTestRunner.class)
public class StressExoChecklistActivityTest {

    @After
    public void leave() {
        // Runs after the test, whether it passed or failed.
        ExerciseSteps.leave();
    }

    @Test
    public void opensFromTheTutorialList() {
        // A null intent opens the tutorial list directly.
        ExplicativeListTutorialActivity tutorials = ExerciseSteps.open(ExplicativeListTutorialActivity.class, null);
        RecyclerView list = tutorials.findViewById(R.id.recycler_view_tutorial);
        // Without idling, the RecyclerView has not laid out its rows and the view holder lookup
        // below finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 3, the fourth row, is asserted to be the how-to-connect entry before it
        // is tapped.
        RecyclerView.ViewHolder howToConnect = list.findViewHolderForAdapterPosition(3);
        assertEquals(tutorials.getString(R.string.how_to_connect),
                ((TextView) howToConnect.itemView.findViewById(R.id.row_tutorial_title)).getText().toString());
        howToConnect.itemView.performClick();

        Intent next = Screens.awaitNextActivity(tutorials);
        assertEquals(StressExoChecklistActivity.class.getName(), target(next));
        StressExoChecklistActivity checklist = ExerciseSteps.open(StressExoChecklistActivity.class, next);
        // Reached from the tutorials, the title is the uppercased help_stress_title; reached from
        // the lost-link dialog it is the uppercased help string instead.
        assertEquals(tutorials.getString(R.string.help_stress_title).toUpperCase(),
                ((TextView) checklist.findViewById(R.id.title_toolbar)).getText().toString());
        assertTrue(Screens.visibleTexts(checklist.findViewById(R.id.checklist_content))
                .contains(tutorials.getString(R.string.checklist_step_1)));
        checklist.findViewById(R.id.toolbar_back_button).performClick();
        // The back button only finishes the checklist and starts no other screen.
        assertTrue(checklist.isFinishing());
    }
}
