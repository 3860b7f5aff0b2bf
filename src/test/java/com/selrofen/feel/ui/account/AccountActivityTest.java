/*
 * Takes one user through the account screen in a single test. A saved profile is loaded and shown,
 * then the profile editor, opened for a result, changes the first name and saves it. The result is
 * then fed back so the account shows the new name, and finally the specialist editor opens. Each
 * asynchronous step is waited for with Screens.await before it is asserted.
 */
package com.selrofen.feel.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.register.RegisterActivity;
import com.selrofen.feel.ui.specialist.SpecialistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.GregorianCalendar;

/** The account shows the stored profile, the missing specialist, and opens both editors. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void showsProfileAndEditsIt() {
        Global global = Global.get(RuntimeEnvironment.getApplication());
        DataManager dataManager = global.getApplicationComponent().dataManager();
        User user = new User();
        user.setFirstname("Marie");
        user.setName("Durand");
        // GregorianCalendar months start at 0, so 2 is March and the screens show "15-03-1985" as
        // day-month-year.
        user.setBirtdhay(new GregorianCalendar(1985, 2, 15).getTime());
        user.setGender("Femme");
        user.setSize(165);
        user.setWeight(60);
        dataManager.saveUser(user).toBlocking().first();

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView birthday = account.findViewById(R.id.textViewMyAccountBirthday);
        // The profile loads asynchronously; the other fields are asserted right after the birthday
        // appears, so the test relies on them being filled in the same pass.
        Screens.await(() -> "15-03-1985".equals(birthday.getText().toString()));
        assertEquals("Marie", ((TextView) account.findViewById(R.id.textViewMyAccountFirstName)).getText().toString());
        assertEquals("Femme", ((TextView) account.findViewById(R.id.textViewMyAccountSex)).getText().toString());
        // The missing-specialist text is checked only after R.id.not becomes visible.
        Screens.await(() -> account.findViewById(R.id.not).getVisibility() == View.VISIBLE);
        assertTrue(Screens.visibleTexts(account.findViewById(R.id.drawer_layout)).contains("Aucun spécialiste renseigné"));

        // The profile editor opens on the stored user and returns RESULT_OK once saved.
        account.findViewById(R.id.edit_profile_button).performClick();
        // The editor is started for a result, so it is read from the for-result queue, which also
        // gives the intent that receiveResult needs below.
        ShadowActivity.IntentForResult toRegister = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), toRegister.intent.getComponent().getClassName());
        // Built from the account's own intent, so the editor gets whatever extras the account put
        // in it.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        EditText firstName = register.findViewById(R.id.editTextRegisterFirstName);
        Screens.await(() -> "Marie".equals(firstName.getText().toString()));
        assertEquals("15-03-1985", ((EditText) register.findViewById(R.id.editTextRegisterBirthday)).getText().toString());
        firstName.setText("Anne");
        // The save button is found by its visible label "Valider", not by id.
        Screens.withText(register.getWindow().getDecorView(), "Valider").performClick();
        Screens.await(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Only the first name changed, and the kept surname shows that the save updated the stored
        // user.
        assertEquals("Anne", dataManager.getUser().toBlocking().first().getFirstname());
        assertEquals("Durand", dataManager.getUser().toBlocking().first().getName());

        // Robolectric does not return results to the caller by itself; receiveResult delivers
        // RESULT_OK to the account's onActivityResult.
        shadowOf(account).receiveResult(toRegister.intent, Activity.RESULT_OK, null);
        TextView shownFirstName = account.findViewById(R.id.textViewMyAccountFirstName);
        Screens.await(() -> "Anne".equals(shownFirstName.getText().toString()));

        account.findViewById(R.id.imageViewMyAccountSpecialistEdit).performClick();
        Intent toSpecialist = Screens.awaitNextActivity(account);
        assertEquals(SpecialistActivity.class.getName(), toSpecialist.getComponent().getClassName());
    }
}
