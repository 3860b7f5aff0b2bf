/*
 * Drives the specialist contact form through Robolectric: it creates the screen, taps check before
 * the stored specialist has loaded, then fills the form with a malformed e-mail and later a valid
 * one. The test reads results from the DataManager of the Global component, the form's views and
 * the next started activity, and finally reopens the screen to see the saved contact again.
 * Screens.await polls for the asynchronous load and save, and a reflective check on the private
 * mSpecialist field tells when the load is done.
 */
package com.selrofen.feel.ui.specialist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.main.ZenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** The specialist form refuses a malformed e-mail, saves a valid contact and goes on to Zen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistActivityTest {

    @Test
    public void malformedMailIsRefusedThenValidContactIsSaved() {
        Global global = Global.get(RuntimeEnvironment.getApplication());
        DataManager dataManager = global.getApplicationComponent().dataManager();
        // The "id" extra of 1 is what this test sends for the first entry; the reopened screen
        // below sends 0.
        Intent afterRegister = new Intent(global, SpecialistActivity.class).putExtra("id", 1);
        // Only create() runs here, so the specialist load it queues has not yet run on the paused
        // main looper, which is what lets the early tap hit an unloaded screen.
        ActivityController<SpecialistActivity> controller = Robolectric.buildActivity(SpecialistActivity.class, afterRegister).create();
        SpecialistActivity specialist = controller.get();
        // A tap on check before the stored specialist has come back (its load still waits on the
        // main looper) does nothing.
        specialist.findViewById(R.id.toolbar_check_button).performClick();
        controller.start().postCreate(null).resume().visible();
        // The early tap started no screen, even after the rest of the lifecycle ran.
        assertNull(shadowOf(specialist).getNextStartedActivity());
        // The check button fills the specialist the screen loaded (none yet: a new one).
        Screens.await(() -> loaded(specialist));

        Spinner title = specialist.findViewById(R.id.spinnerSpecialistTitle);
        // Position 1 is the title later stored as "Thérapeute" and restored as the selected
        // position on reopening.
        title.setSelection(1);
        // Idling the looper lets the spinner's selection callback run before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView mail = specialist.findViewById(R.id.editTextSpecialistMail);
        ((TextView) specialist.findViewById(R.id.editTextSpecialistName)).setText("Dr Martin");
        ((TextView) specialist.findViewById(R.id.editTextSpecialistPhone)).setText("0102030405");
        // "martin@" has no domain, so the form's mail check must reject it.
        mail.setText("martin@");

        specialist.findViewById(R.id.toolbar_check_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the bad address the mail field carries the error, no screen opens and the stored
        // specialist stays not informed.
        assertEquals("Format incorrect", mail.getError().toString());
        assertNull(shadowOf(specialist).getNextStartedActivity());
        assertFalse(dataManager.getSpecialist().toBlocking().first().isInformed);

        mail.setText("dr.martin@example.fr");
        specialist.findViewById(R.id.toolbar_check_button).performClick();
        // The save is asynchronous, so the next activity is awaited rather than read at once.
        Intent next = Screens.awaitNextActivity(specialist);
        assertEquals(ZenActivity.class.getName(), next.getComponent().getClassName());

        // The save can land after the Zen screen is launched, so the flag is polled until it turns
        // true.
        Screens.await(() -> dataManager.getSpecialist().toBlocking().first().isInformed);
        Specialist stored = dataManager.getSpecialist().toBlocking().first();
        assertEquals("Thérapeute", stored.getTitle());
        assertEquals("Dr Martin", stored.getName());
        assertEquals("dr.martin@example.fr", stored.getMail());
        assertEquals("0102030405", stored.getPhone());
        // The error set by the malformed attempt is gone once a valid address was accepted.
        assertNull(mail.getError());

        // Reopened from the account screen, the saved contact shows again.
        SpecialistActivity reopened = Robolectric.buildActivity(SpecialistActivity.class,
                new Intent(global, SpecialistActivity.class).putExtra("id", 0)).setup().get();
        TextView name = reopened.findViewById(R.id.editTextSpecialistName);
        // The reopened screen also loads asynchronously, so its name field is polled before the
        // other fields are read.
        Screens.await(() -> "Dr Martin".equals(name.getText().toString()));
        assertEquals("dr.martin@example.fr", ((TextView) reopened.findViewById(R.id.editTextSpecialistMail)).getText().toString());
        assertEquals("0102030405", ((TextView) reopened.findViewById(R.id.editTextSpecialistPhone)).getText().toString());
        assertEquals(1, ((Spinner) reopened.findViewById(R.id.spinnerSpecialistTitle)).getSelectedItemPosition());
    }

    /**
     * Reads the private mSpecialist field by reflection and reports whether it is set; a missing
     * or renamed field becomes an AssertionError, so the test fails instead of waiting forever.
     */
    private static boolean loaded(SpecialistActivity activity) {
        try {
            Field field = SpecialistActivity.class.getDeclaredField("mSpecialist");
            field.setAccessible(true);
            return field.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
