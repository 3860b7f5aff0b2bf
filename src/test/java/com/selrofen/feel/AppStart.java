package com.selrofen.feel;

import android.app.Activity;
import android.content.Intent;

import com.selrofen.feel.ui.PreloaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.backend.BackendServer;

/**
 * The start command (see README): starts the backend stand-in and installs the stand-in oximeter,
 * launches PreloaderActivity in Robolectric with Global as the application, follows it to the
 * screen it routes to and prints that screen's visible texts.
 * The application starts lazily, after the settings point it at the stand-ins. Its name keeps it
 * out of the test run; `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = StandIns.startBackend();
        StandIns.installOximeter();
        Activity preloader = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        Intent next = Screens.awaitNextActivity(preloader);
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : Screens.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
