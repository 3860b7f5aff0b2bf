package com.selrofen.feel.ui.parameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.selrofen.feel.FeelPreferenceHelper;
import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.devices.StressControl;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBleActivity;
import com.selrofen.feel.ui.view.popups.ErrorConnectionPopupDialog;
import com.selrofen.oxymeterble.BleManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The steps a user takes before an exercise, shared by the exercise tests: the app state after
 * the tutorial and registration (not a first launch, the finger stress coach registered), the
 * popups of the set-up screen, and the start button up to the exercise screen.
 */
public final class ExerciseSteps {

    private ExerciseSteps() {
    }

    /** The state after onboarding: no first launch, the finger stress coach registered as RegisterActivity does. */
    public static void registeredUser() {
        Application app = RuntimeEnvironment.getApplication();
        FeelPreferenceHelper.setIsFirstLaunch(app, false);
        awaitStartLoads();
        StressControl device = (StressControl) Global.get(app).deviceManager.get(Constants.STRESS_COACH_FINGER);
        device.setModel(null);
        StressCoach coach = new StressCoach();
        coach.setTypeOwned(device.getType());
        coach.setSessionsCount(0);
        device.add(coach);
        Screens.await(device::isRegistred);
    }

    /**
     * Waits for the loads that the app starts (Global.onCreate: each device's model, read on rx io
     * threads and handed to the main thread), so none lands after the registration: until no io
     * thread runs a task, then runs what they posted.
     */
    private static void awaitStartLoads() {
        Screens.await(() -> Thread.getAllStackTraces().entrySet().stream()
                .filter(thread -> thread.getKey().getName().startsWith("RxIoScheduler-"))
                .allMatch(thread -> Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getMethodName().equals("getTask"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The error popup shown now, once its title is the given one. */
    public static ErrorConnectionPopupDialog awaitPopup(FragmentActivity activity, String title) {
        Screens.await(() -> title.equals(popupTitle(activity)));
        return popup(activity);
    }

    /** The error popup shown now, once its first text line is the given one. */
    public static ErrorConnectionPopupDialog awaitPopupSaying(FragmentActivity activity, String text1) {
        Screens.await(() -> {
            ErrorConnectionPopupDialog popup = popup(activity);
            return popup != null && popup.getView() != null && text1.equals(text1(popup));
        });
        return popup(activity);
    }

    /** The title of the information popups. */
    public static String information(FragmentActivity activity) {
        return activity.getResources().getQuantityString(R.plurals.information, 1);
    }

    public static ErrorConnectionPopupDialog popup(FragmentActivity activity) {
        return (ErrorConnectionPopupDialog) activity.getSupportFragmentManager().findFragmentByTag("ERROR_POPUP_DIALOG");
    }

    private static String popupTitle(FragmentActivity activity) {
        ErrorConnectionPopupDialog popup = popup(activity);
        if (popup == null || popup.getView() == null) {
            return null;
        }
        return ((TextView) popup.getView().findViewById(R.id.tv_helmet_popup_title)).getText().toString();
    }

    /** The first text line of a popup. */
    public static String text1(ErrorConnectionPopupDialog popup) {
        return ((TextView) popup.getView().findViewById(R.id.tv_helmet_popup_text1)).getText().toString();
    }

    /** Taps the popup's top button (go on, authorize, try again, activate). */
    public static void tapTopButton(ErrorConnectionPopupDialog popup) {
        popup.getView().findViewById(R.id.helmet_popup_top_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The set-up screen's start button. */
    public static void tapStart(ZenParametersActivity activity) {
        String start = activity.getString(R.string.zen_param_start);
        View button = find(activity.getWindow().getDecorView(), start);
        assertNotNull("start button", button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * First start of a user with fewer than 5 sessions: the checklist popup, then the location
     * permission explanation, then the system's permission dialog, which is returned unanswered.
     */
    public static ShadowActivity.PermissionsRequest startUpToPermissionRequest(ZenParametersActivity activity) {
        tapStart(activity);
        tapTopButton(awaitPopup(activity, activity.getString(R.string.dialog_before_start_title)));
        ErrorConnectionPopupDialog explanation = awaitPopup(activity, information(activity));
        assertEquals(activity.getString(R.string.popup_location_permission_information_content_one), text1(explanation));
        tapTopButton(explanation);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the location permission is asked", request);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        return request;
    }

    /** The first start up to the permission, granted: the scan starts. */
    public static void startThroughPermission(ZenParametersActivity activity) {
        ShadowActivity.PermissionsRequest request = startUpToPermissionRequest(activity);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The connection popup comes up 100 ms after the scan starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A registered user's start from the set-up screen with its remembered choices, up to the
     * exercise screen: the set-up goes to the background as the exercise comes up.
     */
    public static StressExoBleActivity openExercise() {
        ZenParametersActivity setUp = open(ZenParametersActivity.class, null);
        startThroughPermission(setUp);
        Intent exercise = Screens.awaitNextActivity(setUp);
        assertEquals(StressExoBleActivity.class.getName(), target(exercise));
        OPENED.get(OPENED.size() - 1).pause().stop();
        return open(StressExoBleActivity.class, exercise);
    }

    /** The screens opened by open(), left by leave(). */
    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    /** Opens a screen (created, started, resumed), with intent or its plain one when null. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /**
     * Leaves the opened screens as a user does, the last first: the exercise stops listening and
     * the set-up screen releases the Bluetooth link, so no oximeter keeps streaming into the next
     * test. What the exercise's timers still had on their way is run here. The Bluetooth client
     * setting and the registered device (static, as the app keeps them) go back to a new install's.
     */
    public static void leave() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = OPENED.get(i);
            Lifecycle.State state = ((ComponentActivity) controller.get()).getLifecycle().getCurrentState();
            if (state == Lifecycle.State.RESUMED) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            if (state.isAtLeast(Lifecycle.State.CREATED)) {
                controller.destroy();
            }
        }
        OPENED.clear();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        BleManagerImpl.setClientSetting(null);
        ((StressControl) Global.get(RuntimeEnvironment.getApplication()).deviceManager
                .get(Constants.STRESS_COACH_FINGER)).setModel(null);
    }

    /** Runs the main looper until the condition holds, for at most timeoutMs. */
    public static void await(long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The activity an intent names. */
    public static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
