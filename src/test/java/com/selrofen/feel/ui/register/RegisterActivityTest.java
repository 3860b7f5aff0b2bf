/*
 * Drives the profile form under Robolectric from end to end. It fills the fields and submits once
 * with no birthday to check the refusal. It then submits again and checks the started screen, the
 * stored user and the registered device. A last step builds PreloaderActivity to check that the
 * now logged-in user is sent to ZenActivity. Stored values are read back through DataManager's
 * observables with toBlocking().first(), so each read blocks until the first item arrives.
 */
package com.selrofen.feel.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.PreloaderActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.specialist.SpecialistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The profile form opened from the tutorial creates the user and registers the device. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void newProfileIsSavedWithItsDeviceAndGoesOnToSpecialist() {
        Global global = Global.get(RuntimeEnvironment.getApplication());
        DataManager dataManager = global.getApplicationComponent().dataManager();
        Intent fromTutorial = new Intent(global, RegisterActivity.class)
                .putExtra("addDevice", "1").putExtra("status", 0);
        // setup() runs create, start and resume, so the form's views exist before the findViewById
        // calls below.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, fromTutorial).setup().get();

        ((EditText) register.findViewById(R.id.editTextRegisterFirstName)).setText("Marie");
        ((EditText) register.findViewById(R.id.editTextRegisterName)).setText("Durand");
        ((EditText) register.findViewById(R.id.editTextRegisterSize)).setText("165");
        ((EditText) register.findViewById(R.id.editTextRegisterWeight)).setText("60");
        // Position 1 of the gender spinner is expected to be stored as "Femme" further down.
        register.<android.widget.Spinner>findViewById(R.id.spinnerRegisterGender).setSelection(1);
        EditText birthday = register.findViewById(R.id.editTextRegisterBirthday);

        // Left empty, the birthday is refused with a message and nothing is stored.
        Screens.withText(register.getWindow().getDecorView(), "Valider").performClick();
        // Idling the main looper runs any work posted by the click before the error and the
        // absence of a started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Indiquez votre date de naissance", birthday.getError().toString());
        assertNull(shadowOf(register).getNextStartedActivity());
        // A user row can already be read before submitting, but it must not be marked logged while
        // the form is refused.
        assertFalse(dataManager.getUser().toBlocking().first().isLogged);

        birthday.setText("15-03-1985");
        Screens.withText(register.getWindow().getDecorView(), "Valider").performClick();
        // Valid input starts SpecialistActivity with the int extra id set to 1, and the error from
        // the first attempt is cleared.
        Intent next = Screens.awaitNextActivity(register);
        assertEquals(SpecialistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id", 0));
        assertNull(birthday.getError());

        User user = dataManager.getUser().toBlocking().first();
        assertTrue(user.isLogged);
        assertEquals("Marie", user.getFirstname());
        assertEquals("Durand", user.getName());
        // The stored Date is formatted back with the same day-month-year pattern that was typed,
        // so the round trip must keep the exact day.
        assertEquals("15-03-1985", new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE).format(user.getBirtdhay()));
        assertEquals("Femme", user.getGender());
        // Size and weight come back boxed, so Integer.valueOf keeps assertEquals comparing Integer
        // with Integer.
        assertEquals(Integer.valueOf(165), user.getSize());
        assertEquals(Integer.valueOf(60), user.getWeight());

        // The test waits on the device manager rather than reading at once, and only then fetches
        // the last StressCoach of that type.
        Screens.await(() -> global.deviceManager.isRegistred(Constants.STRESS_COACH_FINGER));
        StressCoach coach = dataManager.getLastStressCoach(Constants.STRESS_COACH_FINGER).toBlocking().first();
        assertEquals(Integer.valueOf(Constants.STRESS_COACH_FINGER), coach.getTypeOwned());

        // The next start routes the registered user to the hub.
        PreloaderActivity preloader = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        assertEquals(ZenActivity.class.getName(), Screens.awaitNextActivity(preloader).getComponent().getClassName());
    }
}
