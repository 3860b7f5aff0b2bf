/*
 * Robolectric tests of ZenParametersActivity, the exercise set-up screen. Each test starts from
 * ExerciseSteps.registeredUser and ends with ExerciseSteps.leave, which tears down every screen
 * opened through ExerciseSteps.open and resets the Bluetooth client setting and the device model.
 * Tests drive the start button through the checklist, location explanation and permission popups.
 * They then check the intent to StressExoBleActivity, what was written to the oximeter, or the
 * error popups for a missing finger reading, Bluetooth off, location off or a refused permission.
 * pick round-trips a choice through ChoiceActivity, and choicesAreRemembered reopens the screen to
 * see the saved preferences restored.
 */
package com.selrofen.feel.ui.parameters;

import static com.selrofen.feel.ui.parameters.ExerciseSteps.awaitPopup;
import static com.selrofen.feel.ui.parameters.ExerciseSteps.target;
import static com.selrofen.feel.ui.parameters.ExerciseSteps.tapTopButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrofen.feel.R;
import com.selrofen.feel.Screens;
import com.selrofen.feel.StandIns;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.ZenParametersPref;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.ui.choice.ChoiceActivity;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBleActivity;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBlePresenter;
import com.selrofen.feel.ui.view.popups.ErrorConnectionPopupDialog;
import com.selrofen.oxymeterble.BleManagerImpl;
import com.selrofen.oxymeterble.poservice.PoConfig;
import com.selrofen.oxymeterble.utils.PoBleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Date;

import stubs.oximeter.StandInOximeter;

/** The exercise set-up, its choices, its popups and the connection to the oximeter. */
@RunWith(RobolectricTestRunner.class)
public class ZenParametersActivityTest {

    /**
     * Runs before each test, so every test starts past the first launch with the finger coach
     * registered.
     */
    @Before
    public void setUp() {
        ExerciseSteps.registeredUser();
    }

    /**
     * ExerciseSteps keeps its opened screens and the device model in static state, so without this
     * teardown one test's screens and Bluetooth link would carry into the next.
     */
    @After
    public void leave() {
        ExerciseSteps.leave();
    }

    @Test
    public void choicesAreRemembered() {
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        // The picker rows are filled after setup, and waiting for a non-empty reason keeps the
        // taps below from acting on empty rows.
        Screens.await(() -> text(zen, R.id.textViewExercicesPatternSelected).length() > 0);

        // Expected results: two left duration taps end on index 0, one right cycles tap on index
        // 5, and three stress taps on index 3. The single exo-level tap leaves its pager on item 1
        // yet stores 2.
        zen.findViewById(R.id.imageButtonExoLevelRight).performClick();
        zen.findViewById(R.id.imageButtonDurationLeft).performClick();
        zen.findViewById(R.id.imageButtonDurationLeft).performClick();
        zen.findViewById(R.id.imageButtonCyclesRight).performClick();
        for (int i = 0; i < 3; i++) {
            zen.findViewById(R.id.imageButtonStressLevelRight).performClick();
        }
        // Choices are made by list position and stored one higher: reason at position 2 is stored
        // as 3, context at 3 as 4, and inhale at 2 as 3.
        String reason = pick(zen, R.id.textViewExercicesPatternSelected, 2);
        String context = pick(zen, R.id.textViewExercicesContextSelected, 3);
        // The need and sonority rows sit in the optional section, which has to be opened before
        // picking from them.
        zen.findViewById(R.id.layoutExercicesAdditionnalOptions).performClick();
        assertEquals(View.VISIBLE, zen.findViewById(R.id.layoutOptionnals).getVisibility());
        String inhale = pick(zen, R.id.textViewNeedSelected, 2);
        String sonority = pick(zen, R.id.textViewSonoritySelected, 1);
        // Tapping start saves the choices, which are read back from the preferences right after.
        ExerciseSteps.tapStart(zen);

        ZenParametersPref stored = Global.get(zen).getApplicationComponent().dataManager()
                .getPreferenceHelper().getZenParametersPref();
        assertEquals(Integer.valueOf(2), stored.getExoLvl());
        assertEquals(Integer.valueOf(0), stored.getIndexDuration());
        assertEquals(Integer.valueOf(5), stored.getIndexCycle());
        assertEquals(Integer.valueOf(3), stored.getIndexStressLevel());
        assertEquals(Integer.valueOf(3), stored.getReason());
        assertEquals(Integer.valueOf(4), stored.getContext());
        assertEquals(Integer.valueOf(3), stored.getInhalePercent());
        assertEquals("sonority_guided", stored.getSonority());

        // A second instance reads the saved preferences back, and its text rows fill after setup,
        // hence the wait.
        ZenParametersActivity again = ExerciseSteps.open(ZenParametersActivity.class, null);
        Screens.await(() -> reason.equals(text(again, R.id.textViewExercicesPatternSelected))
                && context.equals(text(again, R.id.textViewExercicesContextSelected)));
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewPagerExoLevel)).getCurrentItem());
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewPagerDuration)).getCurrentItem());
        assertEquals(5, ((ViewPager) again.findViewById(R.id.viewPagerCycles)).getCurrentItem());
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewPagerStressLevel)).getCurrentItem());
        // The need row shows only what firstWord keeps of the picked label, not the whole label.
        assertEquals(again.firstWord(inhale), text(again, R.id.textViewNeedSelected));
        assertEquals(sonority, text(again, R.id.textViewSonoritySelected));
    }

    @Test
    public void startFindsTheOximeterAndOpensTheExercise() {
        StandInOximeter oximeter = StandIns.installOximeter();
        // These goal extras are given only to be found unchanged on the exercise intent.
        Intent withGoals = new Intent(RuntimeEnvironment.getApplication(), ZenParametersActivity.class)
                .putExtra("session_goals_daily", "3")
                .putExtra("session_goals_consistency", "60")
                .putExtra("session_goals_id", 7);
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, withGoals);

        ExerciseSteps.startThroughPermission(zen);
        // startThroughPermission has already advanced the 100 ms after which this popup shows.
        assertNotNull("connection popup", zen.getSupportFragmentManager().findFragmentByTag("CONNECTION_POPUP_DIALOG"));

        // Once the oximeter answers, the screen starts the exercise by itself, with no further
        // tap.
        Intent exercise = Screens.awaitNextActivity(zen);
        assertEquals(StressExoBleActivity.class.getName(), target(exercise));
        // With nothing changed, the set-up forwards these values: duration 2, cycles 4, level 1,
        // level id 0 and the relaxing guided sonority.
        assertEquals(2, exercise.getIntExtra("durationSelection", -1));
        assertEquals(4, exercise.getIntExtra("cyclesSelection", -1));
        assertEquals(1, exercise.getIntExtra("level", -1));
        assertEquals(0, exercise.getIntExtra("exercice_level_id", -1));
        assertEquals("sonority_relaxing_guided", exercise.getStringExtra("exercice_sonority"));
        assertEquals("3", exercise.getStringExtra("session_goals_daily"));
        assertEquals("60", exercise.getStringExtra("session_goals_consistency"));
        assertEquals(7, exercise.getIntExtra("session_goals_id", -1));
        // The PO frequency is written before the notifications start.
        assertArrayEquals(new byte[]{(byte) PoConfig.PoFrequency.SLOW.getValue()},
                oximeter.written(PoBleConstants.Companion.getUUID_CHARACTER_SET_PO_FREQ()));
    }

    @Test
    public void noFingerReadingIn15sShowsNoDeviceFoundAndTryAgainConnects() {
        StandInOximeter oximeter = StandIns.installOximeter();
        // With the finger lifted, the oximeter keeps sending packets that carry no finger reading.
        oximeter.liftFinger(true);
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        ExerciseSteps.startThroughPermission(zen);
        // More than 3 packets shows the link is streaming before the clock jumps, so the 15 s wait
        // starts while connected.
        Screens.await(() -> oximeter.packetsSent() > 3);

        // The looper clock, not real time, moves 15 s ahead to reach the no-reading timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ErrorConnectionPopupDialog noDevice = awaitPopup(zen, zen.getString(R.string.popup_no_device_found_title));
        assertEquals(zen.getString(R.string.popup_no_device_found_content_one), ExerciseSteps.text1(noDevice));
        // The timeout shows the popup instead of opening the exercise.
        assertEquals(null, shadowOf(zen).getNextStartedActivity());

        oximeter.liftFinger(false);
        // With the finger back on, the popup's top button connects again and this time the
        // exercise opens.
        tapTopButton(noDevice);
        assertEquals(StressExoBleActivity.class.getName(), target(Screens.awaitNextActivity(zen)));
    }

    /**
     * The phone's Bluetooth and location states reach the app through RxAndroidBle's own client,
     * which reads them from the adapter and the location manager: no stand-in here.
     */
    @Test
    public void bluetoothOffShowsItsPopup() {
        BleManagerImpl.setClientSetting(null);
        // The shadow adapter reports Bluetooth disabled before the screen opens, so the check
        // after the permission shows the Bluetooth popup.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        ExerciseSteps.startThroughPermission(zen);
        ExerciseSteps.awaitPopupSaying(zen, zen.getString(R.string.bluetooth_not_enabled_message));
    }

    /**
     * On a second visit in the same run, Bluetooth turned off is reported once: the first visit's
     * watch on the phone's state ended with it, so a single popup shows.
     */
    @Test
    public void bluetoothTurnedOffOnASecondVisitShowsOnePopup() {
        BleManagerImpl.setClientSetting(null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Built outside ExerciseSteps.open, so leave() would not see it, which is why it is torn
        // down here before the second visit.
        ActivityController<ZenParametersActivity> first = Robolectric.buildActivity(ZenParametersActivity.class).setup();
        ExerciseSteps.startThroughPermission(first.get());
        first.pause().stop().destroy();
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        // The permission was granted on the first visit, so after the checklist neither the
        // explanation nor the permission dialog comes.
        ExerciseSteps.tapStart(zen);
        tapTopButton(awaitPopup(zen, zen.getString(R.string.dialog_before_start_title)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull("connection popup", zen.getSupportFragmentManager().findFragmentByTag("CONNECTION_POPUP_DIALOG"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // The state change is broadcast as the system would, so it reaches the screen's watch on
        // Bluetooth.
        zen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ExerciseSteps.awaitPopupSaying(zen, zen.getString(R.string.bluetooth_not_enabled_message));
        // Runs what is still queued, so a second popup, if one were posted, would be counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts fragments tagged as error popups, so a watch left over from the first visit would
        // make this 2.
        assertEquals(1, zen.getSupportFragmentManager().getFragments().stream()
                .filter(popup -> "ERROR_POPUP_DIALOG".equals(popup.getTag())).count());
    }

    /** A listener that leaves inside its callback leaves the set-up its own: the exercise still opens. */
    @Test
    public void aListenerLeavingInItsCallbackLeavesTheOthersTheirs() {
        StandIns.installOximeter();
        Context app = RuntimeEnvironment.getApplication();
        PoService poService = Global.get(app).getApplicationComponent().poService();
        // This extra listener unregisters itself from inside its own onNotInitialised callback
        // while the set-up's listener stays registered.
        poService.registerHandlersListener(new StressExoBlePresenter(app, Global.get(app).getApplicationComponent().dataManager(), poService) {
            @Override
            public void onNotInitialised() {
                poService.unregisterHandlersListener(this);
            }
        });
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        ExerciseSteps.startThroughPermission(zen);
        // The exercise opening shows that removing one listener during the callback did not cut
        // off the set-up's.
        assertEquals(StressExoBleActivity.class.getName(), target(Screens.awaitNextActivity(zen)));
    }

    @Test
    public void locationOffShowsItsPopup() {
        BleManagerImpl.setClientSetting(null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Location is off while Bluetooth stays on, so the popup awaited is the location one.
        shadowOf(location).setLocationEnabled(false);
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        ExerciseSteps.startThroughPermission(zen);
        ExerciseSteps.awaitPopupSaying(zen, zen.getString(R.string.popup_need_location_for_ble_content_one));
    }

    @Test
    public void aHigherLevelAsksForAGuidedSonority() {
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        Screens.await(() -> text(zen, R.id.textViewExercicesPatternSelected).length() > 0);
        zen.findViewById(R.id.layoutExercicesAdditionnalOptions).performClick();
        // Position 2 in the sonority list is the relaxing, non-guided one.
        assertEquals(zen.getString(R.string.sonority_relaxing), pick(zen, R.id.textViewSonoritySelected, 2));

        // Raising the level with a non-guided sonority starts ChoiceActivity for a result,
        // offering only the two guided sonorities.
        zen.findViewById(R.id.imageButtonExoLevelRight).performClick();
        ShadowActivity.IntentForResult request = shadowOf(zen).getNextStartedActivityForResult();
        assertEquals(ChoiceActivity.class.getName(), target(request.intent));
        assertArrayEquals(new String[]{zen.getString(R.string.sonority_relaxing_guided), zen.getString(R.string.sonority_guided)},
                request.intent.getStringArrayExtra("values"));
        // Backing out of the chooser leaves the default sonority, which is a guided one.
        shadowOf(zen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Although nothing was chosen, the shown sonority has become relaxing guided.
        assertEquals(zen.getString(R.string.sonority_relaxing_guided), text(zen, R.id.textViewSonoritySelected));
    }

    @Test
    public void fiveSessionsSkipTheChecklist() {
        DataManager data = Global.get(RuntimeEnvironment.getApplication()).getApplicationComponent().dataManager();
        // Five sessions of 10 minutes each (600_000 ms), and toBlocking().first() waits for each
        // save before the next.
        for (int i = 0; i < 5; i++) {
            StressCoachSession session = new StressCoachSession();
            session.setStartTime(new Date(System.currentTimeMillis() - 600_000));
            session.setEndTime(new Date());
            data.saveStressCoachSession(session).toBlocking().first();
        }
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        Screens.await(() -> text(zen, R.id.textViewExercicesPatternSelected).length() > 0
                && text(zen, R.id.textViewExercicesContextSelected).length() > 0);
        // The session count is read from the database as the screen opens, beside the lists.
        long counted = System.currentTimeMillis() + 300;
        // The count has no view to poll, so 300 ms of real time pass while ExerciseSteps.await
        // keeps running the main looper.
        ExerciseSteps.await(1000, () -> System.currentTimeMillis() > counted);

        // With 5 sessions the checklist is skipped, and the first popup is the location
        // explanation.
        ExerciseSteps.tapStart(zen);
        assertEquals(zen.getString(R.string.popup_location_permission_information_content_one),
                ExerciseSteps.text1(awaitPopup(zen, ExerciseSteps.information(zen))));
    }

    @Test
    public void refusedLocationPermissionShowsHowToAllowIt() {
        ZenParametersActivity zen = ExerciseSteps.open(ZenParametersActivity.class, null);
        ShadowActivity.PermissionsRequest request = ExerciseSteps.startUpToPermissionRequest(zen);
        // A denied answer leads to the popup explaining how to allow the permission once it is no
        // longer asked.
        zen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ExerciseSteps.awaitPopupSaying(zen, zen.getString(R.string.popup_rationale_location_permission_never_ask_content_one));
    }

    /** Taps a picker row, chooses the value at position in ChoiceActivity and returns it to the set-up. */
    private static String pick(ZenParametersActivity zen, int selectedTextId, int position) {
        ((View) zen.findViewById(selectedTextId).getParent()).performClick();
        // The row is the parent of its selected-value text, and clicking it starts ChoiceActivity
        // for a result, which Robolectric only records.
        ShadowActivity.IntentForResult request = shadowOf(zen).getNextStartedActivityForResult();
        assertEquals(ChoiceActivity.class.getName(), target(request.intent));
        // Opened through ExerciseSteps.open, so leave() destroys it after the test.
        ChoiceActivity choice = ExerciseSteps.open(ChoiceActivity.class, request.intent);
        ListView list = choice.findViewById(R.id.listViewChoice);
        // performItemClick needs a row view, which is made here from the adapter at the same
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        Intent result = shadowOf(choice).getResultIntent();
        // The chooser's result intent is handed to the set-up as its activity result, and its
        // "choice" extra is the label returned.
        shadowOf(zen).receiveResult(request.intent, Activity.RESULT_OK, result);
        return result.getStringExtra("choice");
    }

    private static String text(Activity activity, int id) {
        // There is no null check here, so a missing view throws, and it is only called once the
        // screen is set up.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
