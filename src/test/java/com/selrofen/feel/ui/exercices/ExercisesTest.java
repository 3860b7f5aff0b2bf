/*
 * Checks, under Robolectric, that tapping the heart exercise row of Exercises starts
 * ZenParametersActivity in heart mode, passes the three session-goal extras on unchanged and
 * finishes Exercises; the screen is opened through ExerciseSteps.open with an intent that holds
 * the goals.
 */
package com.selrofen.feel.ui.exercices;

import static com.selrofen.feel.ui.parameters.ExerciseSteps.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.ui.parameters.ExerciseSteps;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The heart exercise entry hands its goals on to the exercise set-up. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    @After
    public void leave() {
        // JUnit runs @After methods after every test, including failed ones, so this runs even
        // when an assert throws.
        ExerciseSteps.leave();
    }

    @Test
    public void heartExerciseOpensTheSetUpWithTheGoals() {
        // Two goals go in as strings and the id as an int, and the asserts read them with the same
        // getters, so a type change on either side gives null or the default 0.
        Intent withGoals = new Intent(RuntimeEnvironment.getApplication(), Exercises.class)
                .putExtra("session_goals_daily", "4")
                .putExtra("session_goals_consistency", "70")
                .putExtra("session_goals_id", 3);
        Exercises exercises = ExerciseSteps.open(Exercises.class, withGoals);

        exercises.findViewById(R.id.relativeLayoutHearthExercise).performClick();

        Intent next = shadowOf(exercises).getNextStartedActivity();
        assertEquals(ZenParametersActivity.class.getName(), target(next));
        assertEquals(Constants.EXERCICE_HEART, next.getIntExtra("mode", 0));
        assertEquals("4", next.getStringExtra("session_goals_daily"));
        assertEquals("70", next.getStringExtra("session_goals_consistency"));
        assertEquals(3, next.getIntExtra("session_goals_id", 0));
        // True only if Exercises called finish, so leaving the set-up screen does not come back to
        // it.
        assertTrue(exercises.isFinishing());
    }
}
