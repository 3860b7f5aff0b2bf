/*
 * Each test builds the launcher with Robolectric and reads the first activity it starts, and the
 * two tests differ only in whether a user was saved beforehand. Neither test starts a backend
 * server.
 */
package com.selrofen.feel.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selrofen.feel.Screens;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.main.ZenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The launcher routes a new install to the start screen and a known user to the hub. */
@RunWith(RobolectricTestRunner.class)
public class PreloaderActivityTest {

    @Test
    public void newInstallGoesToStartScreen() {
        PreloaderActivity preloader = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        Intent next = Screens.awaitNextActivity(preloader);
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedUserGoesToZen() {
        User user = new User();
        user.setFirstname("Marie");
        user.setName("Durand");
        user.setBirtdhay(new Date(0));
        user.setGender("Femme");
        user.setSize(165);
        user.setWeight(60);
        // The blocking first() waits for the save to finish, so the user is stored before the
        // launcher starts.
        Global.get(RuntimeEnvironment.getApplication()).getApplicationComponent().dataManager()
                .saveUser(user).toBlocking().first();

        PreloaderActivity preloader = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        Intent next = Screens.awaitNextActivity(preloader);
        assertEquals(ZenActivity.class.getName(), next.getComponent().getClassName());
    }
}
