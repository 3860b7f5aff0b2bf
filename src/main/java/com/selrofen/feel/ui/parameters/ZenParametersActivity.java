/*
 * Lets the user set up a breathing exercise (duration, breaths per minute, stress level, exercise
 * level, inhale share, sonority, reason and context) and then start it with a Bluetooth sensor.
 * Four ViewPagers built from label arrays hold the paged choices, and each is paired with an index
 * field that its page listener and the arrow buttons keep in step. The other choices come back
 * from ChoiceActivity through onActivityResult. onCreate restores the saved choices through the
 * injected presenter, and onClickStart saves them back before asking the presenter to start. The
 * view callbacks show popups for permissions, disabled Bluetooth or location, a pre-start
 * checklist or a scan timeout, and finally launch StressExoBleActivity with the chosen values as
 * extras.
 */
package com.selrofen.feel.ui.parameters;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selrofen.feel.FeelPreferenceHelper;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.data.local.model.viewmodel.ZenParametersPref;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.choice.ChoiceActivity;
import com.selrofen.feel.ui.main.ZenActivity;
import com.selrofen.feel.ui.menu.FragmentMenu;
import com.selrofen.feel.ui.stressexo.oximeter.StressExoBleActivity;
import com.selrofen.feel.ui.tutorial.TutorialActivity;
import com.selrofen.feel.ui.view.popups.ConnectionPopupDialog;
import com.selrofen.feel.ui.view.popups.PopupButtonsEventListener;
import com.selrofen.feel.ui.widgets.LocationPermissionDemandWidgetImplementer;
import com.selrofen.feel.ui.widgets.PermissionsDemandWidget;
import com.selrofen.feel.utils.DatabaseUtils;
import com.selrofen.feel.utils.InterfaceNotImplementedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Serves as the ZenParametersView of ZenParametersPresenter and also listens to the location
 * permission widget and the connection popup. The presenter is attached in onCreate and detached
 * in onDestroy.
 */
public class ZenParametersActivity extends BaseActivity implements ZenParametersView , LocationPermissionDemandWidgetImplementer, ConnectionPopupDialog.ConnectionListener {

    @BindView(R.id.layoutParameterContainer)
    LinearLayout mParameterContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Holds this same instance and is handed to PermissionsDemandWidget where an Activity is
     * expected.
     */
    private Activity activity;

    private ViewPager pagerDuration;
    private ViewPager pagerCycles;

    @BindView(R.id.title_toolbar)
    TextView mTitle;

    @BindView(R.id.zenParams_SView)
    ScrollView mScrollView;

    /**
     * Duration labels are copied in the iteration order of Constants.duration values, so a page
     * index maps back to its entry; the array length bounds indexDuration.
     */
    private String[] duration;
    private String[] breathCycles;
    private String[] inhalePercentLabels;
    private PagerAdapter adapterDuration;
    private Unbinder mUnbinder;

    /**
     * These three session goal extras come from the launching Intent and are forwarded unchanged
     * to StressExoBleActivity.
     */
    private String sessionGoalsDaily;

    private String sessionGoalsConsistency;

    private Integer sessionGoalsId;

    /**
     * loadSettings reads this from the saved preference as a one-based level. onClickStart then
     * overwrites it with the zero-based indexExoLevel before the presenter is asked to start.
     */
    private Integer exerciseLevel;

    private String[] exerciceLevelLabels;
    /**
     * Holds the full label of the chosen inhale share; only its first word is displayed.
     */
    private String inhalePercent;
    private String[] sonorityLabels;
    private String[] sonorityExpertLabels;
    /**
     * The chosen sonority is kept as its displayed, localized label rather than as a key.
     * getIdFromSonorityLabel turns it back into a key for saving and launching.
     */
    private String sonority;

    @BindView(R.id.toolbar_menu_button)
    ImageView mToolbarMenu;

    @BindView(R.id.toolbar_bluetooth_disconnected_button)
    ImageView mToolbarBluetoothDisconnected;

    @BindView(R.id.toolbar_bluetooth_connected_button)
    ImageView mToolbarBluetoothConnected;

    @BindView(R.id.layoutOptionnals)
    LinearLayout mOptionnals;

    @BindView(R.id.textViewAdditionnalOptionsIcon)
    TextView mOptionnalsIcon;

    private DrawerLayout drawer;

    /**
     * Read from the "mode" extra, defaulting to Constants.EXERCICE_HEART; it is saved with the
     * settings and forwarded at launch.
     */
    private Integer mode;

    /**
     * These are the zero-based positions of the four pagers and of the inhale-share choice. Each
     * must stay within its label array: loadSettings enforces this by clamping, and the arrow
     * handlers by checking both ends.
     */
    private Integer indexDuration = 0;
    private Integer indexCycles = 0;
    private Integer indexStressLevel = 0;
    private Integer indexInhalePercent = 0;
    private Integer indexExoLevel = 0;
    /**
     * onClickStart sets this by parsing the label of the current stress page.
     */
    private Integer level;

    /**
     * loadAllReason fills reasonIds in parallel with reasonLabels, so one chooser index selects
     * both the label and the database id.
     */
    private Integer[] reasonIds;
    private String[] reasonLabels;
    /**
     * Database id of the chosen reason. It starts at 1 and is replaced in loadSettings by the
     * saved id; the context field below follows the same rule.
     */
    private Integer reason = 1;

    private Integer[] contextIds;
    private String[] contextLabels;
    private Integer context = 1;

    /**
     * Saved with the settings and forwarded as the photo selection; nothing on this screen changes
     * it.
     */
    private String photoRessource = "assets://drawable/plage.jpg";

    private ViewPager pagerStressLevel;
    /**
     * Holds the block shown by PermissionsDemandWidget. It is null until the first display, and
     * the returned block is passed back on later calls.
     */
    private LinearLayout mBlueBlock = null;

    /**
     * These are request codes for startActivityForResult. onActivityResult acts only on the
     * reason, context, inhale-share and sonority codes.
     */
    static final int FIRST_APPEARANCE_TUTO = 1;
    static final int PICK_PHOTO_REQUEST = 1;
    static final int PICK_REASON_REQUEST = 2;
    static final int PICK_CONTEXT_REQUEST = 3;
    static final int PICK_INHALEPERCENT_REQUEST = 4;
    static final int PICK_SONORITY_REQUEST = 5;

    private Boolean reasonSelected = true;
    private Boolean contextSelected = true;
    private Boolean photoSelected = false;

    /**
     * Set just before leaving for a system screen, so that onResume repeats the permission-checked
     * scan once on return and then clears it.
     */
    private boolean mShouldStartScanOnResume = false;
    /**
     * Becomes true once the pre-start checklist popup has been shown; it is passed to
     * handleClickStart so the presenter knows the checklist was seen.
     */
    private boolean mAlreadyShowedCheckList = false;
    private ViewPager pagerExoLevel;
    private boolean alreadyPopedUpForLocation = false;

    /**
     * The connected Bluetooth icon appears only when both this flag and mBleConnected are true.
     */
    private Boolean mIsFingerInSensor = false;
    private boolean mBleConnected;
    private User mUser;

    StressCoach stressCoach;

    @Inject
    ZenParametersPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to precede attachView, because mPresenter is null until the component
        // injects it.
        getActivityComponent().inject(this);

        setContentView(R.layout.activity_zen_exercises_parameters);
        // ButterKnife.bind must follow setContentView so the bound views exist; the Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        mPresenter.attachView(this);

        activity = this;

        new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        // The header takes 20% of the screen height, and its logo and icons take 40% of the
        // header. On a 2000 px tall display, hToolbar is 400 and hToolbarIntern is 160.
        int hToolbar = Double.valueOf(Math.floor(height * 0.2)).intValue();
        alreadyPopedUpForLocation = false;
        ViewGroup.LayoutParams paramsToolbar = findViewById(R.id.zen_parameters_toolbar).getLayoutParams();
        paramsToolbar.height = hToolbar;

        int hToolbarIntern = Double.valueOf(Math.floor(hToolbar * 0.4)).intValue();

        ImageView logo = findViewById(R.id.toolbar_logo);
        ViewGroup.LayoutParams params = logo.getLayoutParams();
        params.height = hToolbarIntern;

        ViewGroup.LayoutParams paramsMenuIcon = mToolbarMenu.getLayoutParams();
        paramsMenuIcon.height = hToolbarIntern;
        mToolbarMenu.setVisibility(View.VISIBLE);


        ViewGroup.LayoutParams paramsOffBlueToothIcon = mToolbarBluetoothDisconnected.getLayoutParams();
        paramsOffBlueToothIcon.height = hToolbarIntern;

        ViewGroup.LayoutParams paramsBlueToothIcon = mToolbarBluetoothConnected.getLayoutParams();
        paramsBlueToothIcon.height = hToolbarIntern;
        mToolbarBluetoothDisconnected.setVisibility(View.VISIBLE);

        // The default sonority is the label of the first key that Constants.sonority iterates;
        // loadSettings may replace it.
        sonority = DatabaseUtils.getStringResourceByName(this, Constants.sonority.keySet().iterator().next());

        mTitle.setText(R.string.zen_param_title);

        RelativeLayout.LayoutParams paramsScrollView = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
        // Pulls the scroll view up into the header by half the space left around the icons, minus
        // 10% of that space. With 240 px available, the integer division gives 120 and floor(24.0)
        // gives 24, so the top margin is -96.
        int numberOfPixelAvailable = hToolbar - hToolbarIntern;
        paramsScrollView.setMargins(
                0, -(int) Math.floor(numberOfPixelAvailable / 2) + (int) Math.floor(numberOfPixelAvailable * 0.1),
                0, 0);
        mScrollView.setLayoutParams(paramsScrollView);


        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The extras read here are forwarded to StressExoBleActivity when the exercise starts; a
        // missing session_goals_id becomes 0.
        mode = getIntent().getIntExtra("mode", Constants.EXERCICE_HEART);
        sessionGoalsDaily = getIntent().getStringExtra("session_goals_daily");
        sessionGoalsConsistency = getIntent().getStringExtra("session_goals_consistency");
        sessionGoalsId = getIntent().getIntExtra("session_goals_id", 0);

        // Each breathing rate gets a label made from Double.toString plus /min, so 6.0 would show
        // as 6.0/min. The array keeps the order of Constants.breathCycles, so a page index maps
        // back to its rate.
        breathCycles = new String[Constants.breathCycles.length];
        int iTemp = 0;
        for (Double d : Constants.breathCycles) {
            breathCycles[iTemp] = d.toString() + "/min";
            iTemp += 1;
        }

        // Inhale-share and both sonority key sets are resource names, resolved to localized labels
        // in the keys' iteration order. saveSettings stores indexInhalePercent + 1, so this order
        // must stay stable between runs.
        inhalePercentLabels = new String[Constants.inhalePercents.size()];
        iTemp = 0;
        for (String s : Constants.inhalePercents.keySet()) {
            inhalePercentLabels[iTemp] = DatabaseUtils.getStringResourceByName(getApplicationContext(), s);
            iTemp += 1;
        }

        sonorityLabels = new String[Constants.sonority.size()];
        iTemp = 0;
        for (String s : Constants.sonority.keySet()) {
            sonorityLabels[iTemp] = DatabaseUtils.getStringResourceByName(getApplicationContext(), s);
            iTemp += 1;
        }

        sonorityExpertLabels = new String[Constants.sonorityExpert.size()];
        iTemp = 0;
        for (String s : Constants.sonorityExpert.keySet()) {
            sonorityExpertLabels[iTemp] = DatabaseUtils.getStringResourceByName(getApplicationContext(), s);
            iTemp += 1;
        }

        // Duration values are used as labels as they are, whereas exercise levels below go through
        // a resource lookup.
        duration = new String[Constants.duration.size()];
        iTemp = 0;
        for (String s : Constants.duration.values()) {
            duration[iTemp] = s;
            iTemp += 1;
        }

        exerciceLevelLabels = new String[Constants.exerciceLevel.size()];
        iTemp = 0;
        for (String s : Constants.exerciceLevel.values()) {
            exerciceLevelLabels[iTemp] = DatabaseUtils.getStringResourceByName(getApplicationContext(), s);
            iTemp += 1;
        }

        pagerExoLevel = findViewById(R.id.viewPagerExoLevel);
        pagerExoLevel.setAdapter(new PagerAdapter(getSupportFragmentManager(), exerciceLevelLabels));
        // Choosing any exercise level above the first requires an expert sonority. If the current
        // label is not one of the expert labels, the sonority chooser opens at once with the
        // expert list.
        pagerExoLevel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indexExoLevel = position;
                updateArrows(3);
                if (indexExoLevel > 0) {
                    if (!labelInArray(sonority, Constants.sonorityExpert)) {
                        launchChoiceSonority();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerDuration = findViewById(R.id.viewPagerDuration);
        adapterDuration = new PagerAdapter(getSupportFragmentManager(), duration);
        pagerDuration.setAdapter(adapterDuration);

        // The duration and cycles listeners, and the stress listener below, keep their index in
        // step with swipes as well as arrow taps. Each refreshes only its own arrows: updateArrows
        // case 0, 1 or 2.
        pagerDuration.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indexDuration = position;
                updateArrows(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pagerCycles = findViewById(R.id.viewPagerCycles);
        pagerCycles.setAdapter(new PagerAdapter(getSupportFragmentManager(), breathCycles));

        pagerCycles.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indexCycles = position;
                updateArrows(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        pagerStressLevel = findViewById(R.id.viewPagerStressLevel);
        pagerStressLevel.setAdapter(new PagerAdapter(getSupportFragmentManager(), Constants.level));


        pagerStressLevel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indexStressLevel = position;
                updateArrows(2);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // These are defaults applied before loadSettings, which overrides each with the saved
        // value clamped into range.
        indexExoLevel = 0;
        pagerDuration.setCurrentItem(Constants.DEFAULT_BREATH_DURATION_INDEX);
        indexDuration = Constants.DEFAULT_BREATH_DURATION_INDEX;
        pagerCycles.setCurrentItem(Constants.DEFAULT_BREATH_CYCLE_INDEX);
        indexCycles = Constants.DEFAULT_BREATH_CYCLE_INDEX;

        TextView mTextViewSonorityChoice = findViewById(R.id.textViewSonoritySelected);
        mTextViewSonorityChoice.setText(sonority);

        // Uses index 0 until loadSettings restores the saved inhale share.
        inhalePercent = inhalePercentLabels[indexInhalePercent];

        TextView mTextViewInhalePercentChoice = findViewById(R.id.textViewNeedSelected);
        mTextViewInhalePercentChoice.setText(firstWord(inhalePercent));

        // Must run after every pager has its adapter and after inhalePercentLabels is built, since
        // it calls setCurrentItem and indexes that array.
        loadSettings();

        // Force update arrows
        updateArrows(0);
        // These explicit calls cover pages whose listener never fired, because ViewPager does not
        // report a page that is already current.
        updateArrows(1);
        updateArrows(2);
        updateArrows(3);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // The toggle's own indicator is disabled; the drawer is opened from the toolbar menu
        // button in onClickToolbarMenu instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        // Places a new FragmentMenu in the drawer's content panel.
        refreshMenu();

        // The presenter answers through loadUser, which may open the tutorial on first launch.
        mPresenter.getUser();
    }

    /**
     * Compares a displayed label with the localized text of each key, ignoring case, because
     * sonority is held as a label and not as a key. The label must not be null, since
     * equalsIgnoreCase is called on it.
     */
    private boolean labelInArray(String label, LinkedHashMap<String, Float> array) {
        for (String s : array.keySet()) {
            if (label.equalsIgnoreCase(DatabaseUtils.getStringResourceByName(getApplicationContext(), s))) {
                return true;
            }
        }
        return false;
    }

    private void refreshMenu() {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_panel, FragmentMenu.newInstance()).commit();
    }

    /**
     * Runs the task only when PermissionsDemandWidget reports no issue (0). Otherwise it shows the
     * permissions block inside the parameter container and keeps the returned block for reuse. An
     * InterfaceNotImplementedException is printed and swallowed, so the task is not run in that
     * case.
     */
    public void checkAllPermissionsBeforeRunning(Runnable runnable) {
        try {
            BluetoothAdapter.getDefaultAdapter();
            Integer issue = PermissionsDemandWidget.getIssue(this);
            if (issue != 0) {
                mBlueBlock = PermissionsDemandWidget.displayWidgetPermissionsDemand(activity, mParameterContainer, mBlueBlock, 1);
            } else {
                runnable.run();
            }
        } catch (InterfaceNotImplementedException e) {
            e.printStackTrace();
        }
    }

    public void startScan() {
        // The presenter starts scanning right away, while the connection popup is posted to appear
        // 100 ms later on the main thread.
        new Handler().postDelayed(() -> showConnectionPopup(this), 100);
        mPresenter.scanForDevice();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        // Forwards only the request code and grant results to
        // ZenParametersActivityPermissionsDispatcher.
        ZenParametersActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Explains why location is needed. Authorize asks again through the dispatcher, while Cancel
     * hides the popup and leaves through onBackPressed.
     */
    void showDeniedForLocation() {
        alreadyPopedUpForLocation = true;
        final ZenParametersActivity self = this;
        showErrorPopup(
                getResources().getQuantityString(R.plurals.information, 1),
                getString(R.string.popup_rationale_location_for_ble_permission_content_one),
                getString(R.string.popup_rationale_location_for_ble_permission_content_two),
                "",
                R.drawable.ic_popup_location,
                getString(R.string.button_text_authorize),
                getString(R.string.cancel).toUpperCase(),
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        ZenParametersActivityPermissionsDispatcher.proceedStartScanPermissionRequest(self);
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        hideErrorPopup();
                        onBackPressed();

                    }
                },
                -1
        );

    }

    /**
     * Authorize opens this app's details page in system settings and flags a rescan, which
     * onResume runs on return; Cancel leaves the screen.
     */
    void showNeverAskForLocation() {
        showErrorPopup(
                getResources().getQuantityString(R.plurals.information, 1),
                getString(R.string.popup_rationale_location_permission_never_ask_content_one),
                getString(R.string.popup_rationale_location_permission_never_ask_content_two),
                getString(R.string.popup_rationale_location_permission_never_ask_content_three),
                R.drawable.ic_popup_location,
                getString(R.string.button_text_authorize),
                getString(R.string.cancel).toUpperCase(),
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mShouldStartScanOnResume = true;
                        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        appSettings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(appSettings);

                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        hideErrorPopup();
                        onBackPressed();
                    }
                },
                -1
        );

    }

    @OnClick(R.id.toolbar_menu_button)
    public void onClickToolbarMenu() {
        // Opens the drawer only when it is closed, so repeated taps do nothing.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views and detaches the presenter before the superclass destroys the
        // activity.
        Timber.tag("KMD").d("onDestroy ZenParameters");
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroy();

    }

    /**
     * Back first closes an open drawer. Otherwise it starts ZenActivity and finishes this screen,
     * and the popups' Cancel buttons reuse this same path.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent mainActivity = new Intent(getApplicationContext(), ZenActivity.class);
            startActivity(mainActivity);
            finish();
        }
    }

    @Override
    public void onResume() {
        Timber.i("ON RESUME");
        super.onResume();
        mPresenter.resumeView();

        // The flag is cleared before posting, so each return from settings triggers one permission
        // request, run 100 ms later instead of inside onResume.
        if (mShouldStartScanOnResume) {
            mShouldStartScanOnResume = false;
            final ZenParametersActivity self = this;
            new Handler().postDelayed(() -> ZenParametersActivityPermissionsDispatcher.proceedStartScanPermissionRequest(self), 100);
        }
    }

    @Override
    protected void onPause() {
        Timber.i("ON PAUSE");
        super.onPause();
        // Hides both popups before the presenter pauses; any rescan still pending is picked up by
        // the flag in onResume.
        hideConnectionPopup();
        hideErrorPopup();
        mPresenter.pauseView();
    }

    /**
     * The result comes back under PICK_INHALEPERCENT_REQUEST with the chosen label and its index.
     * id_type is 0 here and for sonority, 1 for reason and 2 for context.
     */
    public void onClickInhalePercent(View view) {
        Intent nextActivity;
        nextActivity = new Intent(ZenParametersActivity.this, ChoiceActivity.class);
        nextActivity.putExtra("values", inhalePercentLabels);
        nextActivity.putExtra("subject", getString(R.string.inhale_percent));
        nextActivity.putExtra("id_type", 0);
        // Tells the presenter that this screen itself opened the next activity, before leaving for
        // the chooser; every chooser launch does this.
        mPresenter.setIsNewActivityStartedFromCurrentScreen(true);
        startActivityForResult(nextActivity, PICK_INHALEPERCENT_REQUEST);
    }

    public void onClickSonority(View view) {
        launchChoiceSonority();
    }

    /**
     * Offers the expert labels when the exercise level is above the first, and the normal labels
     * otherwise. Only this chooser gets the fromSound extra.
     */
    private void launchChoiceSonority() {
        Intent nextActivity;
        nextActivity = new Intent(ZenParametersActivity.this, ChoiceActivity.class);
        nextActivity.putExtra("values", (this.indexExoLevel > 0) ? sonorityExpertLabels : sonorityLabels);
        nextActivity.putExtra("subject", getString(R.string.inhale_percent));
        nextActivity.putExtra("id_type", 0);
        nextActivity.putExtra("fromSound", true);
        mPresenter.setIsNewActivityStartedFromCurrentScreen(true);
        startActivityForResult(nextActivity, PICK_SONORITY_REQUEST);
    }

    public void onClickReason(View view) {
        Intent nextActivity;
        nextActivity = new Intent(ZenParametersActivity.this, ChoiceActivity.class);
        // reasonLabels is filled by loadAllReason; the chooser returns an index into it, which
        // onActivityResult maps through reasonIds.
        nextActivity.putExtra("values", reasonLabels);
        nextActivity.putExtra("subject", getString(R.string.motif));
        nextActivity.putExtra("id_type", 1);
        mPresenter.setIsNewActivityStartedFromCurrentScreen(true);
        startActivityForResult(nextActivity, PICK_REASON_REQUEST);
    }

    public void onClickContext(View view) {
        Intent nextActivity;
        nextActivity = new Intent(ZenParametersActivity.this, ChoiceActivity.class);

        // contextLabels comes from loadAllContextStress, and the returned index is mapped through
        // contextIds.
        nextActivity.putExtra("values", contextLabels);
        nextActivity.putExtra("subject", getString(R.string.contexte));
        nextActivity.putExtra("id_type", 2);
        mPresenter.setIsNewActivityStartedFromCurrentScreen(true);
        startActivityForResult(nextActivity, PICK_CONTEXT_REQUEST);
    }

    public void onClickStart(View view) {

        // The label of the current stress page must be an integer string, or Integer.valueOf
        // throws NumberFormatException.
        level = Integer.valueOf(Constants.level[pagerStressLevel.getCurrentItem()]);

        // The settings are handed to the presenter for saving before the start is requested, so
        // they are stored even if the scan then fails or is cancelled.
        saveSettings();
        exerciseLevel = indexExoLevel;
        // Passes whether the checklist popup was already shown during this visit.
        mPresenter.handleClickStart(mAlreadyShowedCheckList);

    }

    @OnClick(R.id.toolbar_bluetooth_disconnected_button)
    public void startScanningAgain() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the result is RESULT_OK, each branch expects data carrying a "choice" label and a
        // "choiceId" index.
        switch (requestCode) {
            case PICK_REASON_REQUEST:
                if (resultCode == RESULT_OK) {
                    TextView tReason = findViewById(R.id.textViewExercicesPatternSelected);
                    tReason.setText(data.getStringExtra("choice"));
                    reasonSelected = true;
                    // choiceId defaults to 0 and indexes reasonIds, so loadAllReason must have
                    // filled the ids before the chooser returns. The context branch depends on
                    // contextIds in the same way.
                    reason = reasonIds[data.getIntExtra("choiceId", 0)];
                }
                break;

            case PICK_CONTEXT_REQUEST:
                if (resultCode == RESULT_OK) {
                    TextView tContext = findViewById(R.id.textViewExercicesContextSelected);
                    tContext.setText(data.getStringExtra("choice"));
                    contextSelected = true;
                    context = contextIds[data.getIntExtra("choiceId", 0)];
                }
                break;

            case PICK_INHALEPERCENT_REQUEST:
                if (resultCode == RESULT_OK) {
                    TextView tNeed = findViewById(R.id.textViewNeedSelected);
                    inhalePercent = data.getStringExtra("choice");
                    tNeed.setText(firstWord(inhalePercent));
                    // The returned index is what saveSettings stores, plus one, and what the
                    // launch sends as inhalePercent.
                    indexInhalePercent = data.getIntExtra("choiceId", 0);
                }
                break;

            case PICK_SONORITY_REQUEST:
                // This branch runs on any result code, so a cancelled chooser still gets the
                // expert-level check and a redisplay of the current sonority.
                TextView tSonority = findViewById(R.id.textViewSonoritySelected);
                if (resultCode == RESULT_OK) sonority = data.getStringExtra("choice");
                // Fall back to the default sonority when the choice doesn't fit an expert level
                if ((this.indexExoLevel > 0) && (!labelInArray(sonority, Constants.sonorityExpert))) {
                    sonority = DatabaseUtils.getStringResourceByName(this, Constants.sonority.keySet().iterator().next());
                }
                tSonority.setText(sonority);
                break;
        }
    }

    /**
     * Returns true at once when both files have the same absolute path, since opening the
     * destination for output would empty the source. Otherwise it copies in 1024-byte chunks until
     * read returns a count of zero or less.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        if (src.getAbsolutePath().equals(dst.getAbsolutePath()))
            return true;
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        return true;
    }

    /**
     * Pager codes here are 0 for duration, 1 for cycles, 2 for stress level and 3 for exercise
     * level. The left arrow dims at index 0 and the right arrow at the last index: with five
     * durations, index 4 dims only the right arrow.
     */
    private void updateArrows(Integer pager) {
        switch (pager) {
            case 0:
                if (indexDuration == 0) {
                    ((ImageButton) findViewById(R.id.imageButtonDurationLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonDurationLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left));
                }
                if (indexDuration == duration.length - 1) {
                    ((ImageButton) findViewById(R.id.imageButtonDurationRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonDurationRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right));
                }
                break;
            case 1:
                if (indexCycles == 0) {
                    ((ImageButton) findViewById(R.id.imageButtonCyclesLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonCyclesLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left));
                }
                if (indexCycles == breathCycles.length - 1) {
                    ((ImageButton) findViewById(R.id.imageButtonCyclesRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonCyclesRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right));
                }
                break;

            case 2:
                if (indexStressLevel == 0) {
                    ((ImageButton) findViewById(R.id.imageButtonStressLevelLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonStressLevelLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left));
                }
                if (indexStressLevel == Constants.level.length - 1) {
                    ((ImageButton) findViewById(R.id.imageButtonStressLevelRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonStressLevelRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right));
                }
                break;
            case 3:
                if (indexExoLevel == 0) {
                    ((ImageButton) findViewById(R.id.imageButtonExoLevelLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonExoLevelLeft)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_left));
                }
                if (indexExoLevel == exerciceLevelLabels.length - 1) {
                    ((ImageButton) findViewById(R.id.imageButtonExoLevelRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right_unactive));
                } else {
                    ((ImageButton) findViewById(R.id.imageButtonExoLevelRight)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_blue_right));
                }
                break;
        }

    }

    /**
     * The arrow buttons carry their pager as a numeric string tag, numbered differently from
     * updateArrows: 0 exercise level, 1 duration, 2 cycles, 3 stress level. The index changes
     * before setCurrentItem, and the page listener then stores the same position and refreshes the
     * arrows.
     */
    public void onClickLeftPager(View view) {
        String tag = (String) view.getTag();
        int paramToMove = Integer.valueOf(tag);
        switch (paramToMove) {
            case 0:
                if (indexExoLevel != 0) {
                    indexExoLevel--;
                    pagerExoLevel.setCurrentItem(indexExoLevel, true);
                }
                break;
            case 1:
                if (indexDuration != 0) {
                    indexDuration--;
                    pagerDuration.setCurrentItem(indexDuration, true);
                }
                break;
            case 2:
                if (indexCycles != 0) {
                    indexCycles--;
                    pagerCycles.setCurrentItem(indexCycles, true);
                }
                break;
            case 3:
                if (indexStressLevel != 0) {
                    indexStressLevel--;
                    pagerStressLevel.setCurrentItem(indexStressLevel, true);
                }
                break;
        }

    }

    /**
     * Mirrors onClickLeftPager with the same tag numbering, refusing each step at the last label.
     * With three exercise levels, index 2 stays at 2.
     */
    public void onClickRightPager(View view) {
        String tag = (String) view.getTag();
        int paramToMove = Integer.valueOf(tag);
        switch (paramToMove) {
            case 0:
                if (indexExoLevel != exerciceLevelLabels.length - 1) {
                    indexExoLevel++;
                    pagerExoLevel.setCurrentItem(indexExoLevel, true);
                }
                break;
            case 1:
                if (indexDuration != duration.length - 1) {
                    indexDuration++;
                    pagerDuration.setCurrentItem(indexDuration, true);
                }
                break;
            case 2:
                if (indexCycles != breathCycles.length - 1) {
                    indexCycles++;
                    pagerCycles.setCurrentItem(indexCycles, true);
                }
                break;
            case 3:
                if (indexStressLevel != Constants.level.length - 1) {
                    indexStressLevel++;
                    pagerStressLevel.setCurrentItem(indexStressLevel, true);
                }
                break;
        }
    }


    /**
     * Exercise level and inhale share are stored one-based (index + 1), while cycle, duration and
     * stress level are stored as zero-based indices. loadSettings subtracts the 1 again. Sonority
     * is stored as its key and not as its label.
     */
    private void saveSettings() {
        ZenParametersPref zenParametersPref = new ZenParametersPref();
        zenParametersPref.setReason(reason);
        zenParametersPref.setContext(context);
        zenParametersPref.setPhotoResource(photoRessource);
        zenParametersPref.setMode(mode);
        zenParametersPref.setExoLvl(indexExoLevel + 1);
        zenParametersPref.setInhalePercent(indexInhalePercent + 1);
        zenParametersPref.setSonority(getIdFromSonorityLabel(sonority));
        zenParametersPref.setIndexCycle(indexCycles);
        zenParametersPref.setIndexDuration(indexDuration);
        zenParametersPref.setIndexStressLevel(indexStressLevel);
        // Logs the mode together with a stack trace of this call site.
        Timber.d(new Exception(), String.valueOf(mode));
        mPresenter.saveSettings(zenParametersPref);
    }


    /**
     * Clamps each saved value into its array. A stored exercise level of 0 gives max(0, -1) = 0,
     * and a stored 7 with three levels gives min(2, 6) = 2.
     */
    private void loadSettings() {
        ZenParametersPref zenParametersPref = this.mPresenter.getSettings();

        exerciseLevel = zenParametersPref.getExoLvl();
        indexExoLevel = Math.max(0, Math.min(Constants.exerciceLevel.size() - 1, exerciseLevel - 1));
        pagerExoLevel.setCurrentItem(indexExoLevel);

        indexInhalePercent = Math.max(0, Math.min(Constants.inhalePercents.size() - 1, zenParametersPref.getInhalePercent() - 1));
        inhalePercent = inhalePercentLabels[indexInhalePercent];
        ((TextView) findViewById(R.id.textViewNeedSelected)).setText(firstWord(inhalePercent));

        indexCycles = Math.max(0, Math.min(Constants.breathCycles.length - 1, zenParametersPref.getIndexCycle()));
        pagerCycles.setCurrentItem(indexCycles);

        indexDuration = Math.max(0, Math.min(Constants.duration.size() - 1, zenParametersPref.getIndexDuration()));
        pagerDuration.setCurrentItem(indexDuration);

        indexStressLevel = Math.max(0, Math.min(Constants.level.length - 1, zenParametersPref.getIndexStressLevel()));
        pagerStressLevel.setCurrentItem(indexStressLevel);

        Timber.d(String.valueOf(zenParametersPref.getReason()));
        reason = zenParametersPref.getReason();
        // The presenter answers through loadAllReason and loadAllContextStress, which match labels
        // against the ids set just above, so the ids must be set before these calls.
        if (mPresenter != null) mPresenter.loadAllReason();

        context = zenParametersPref.getContext();
        if (mPresenter != null) mPresenter.loadAllContextStress();

        // If resolving the saved sonority throws, the label of the first sonority key is used
        // instead.
        try {
            sonority = DatabaseUtils.getStringResourceByName(this, zenParametersPref.getSonority());
        } catch (Exception e) {
            sonority = DatabaseUtils.getStringResourceByName(this, Constants.sonority.keySet().iterator().next());
        }
        ((TextView) findViewById(R.id.textViewSonoritySelected)).setText(sonority);
    }


    /**
     * Rebuilds the parallel label and id arrays, then shows the label whose id equals the current
     * context. Objects.equals compares Integer values, whereas == would compare references. With
     * no match, the displayed text and context stay as they were.
     */
    @Override
    public void loadAllContextStress(List<ContextStress> contextStressList) {
        contextLabels = new String[contextStressList.size()];
        contextIds = new Integer[contextStressList.size()];
        for (int i = 0; i < contextStressList.size(); i++) {
            contextLabels[i] = contextStressList.get(i).getLabel();
            contextIds[i] = contextStressList.get(i).getId();
        }
        for (int i = 0; i < contextLabels.length; i++) {
            if (Objects.equals(contextIds[i], context)) {
                TextView tContext = findViewById(R.id.textViewExercicesContextSelected);
                tContext.setText(contextLabels[i]);
                contextSelected = true;
                context = contextIds[i];
            }

        }
    }

    /**
     * Uses the same parallel arrays and id matching as loadAllContextStress, but for reasons, with
     * debug logging of each label and the id being matched.
     */
    @Override
    public void loadAllReason(List<Reason> reasonList) {
        reasonLabels = new String[reasonList.size()];
        reasonIds = new Integer[reasonList.size()];
        for (int i = 0; i < reasonList.size(); i++) {
            reasonLabels[i] = reasonList.get(i).getLabel();
            reasonIds[i] = reasonList.get(i).getId();
            Timber.d("Test Reasons: %s", String.valueOf(reasonLabels[i]));
        }
        Timber.d("TEst reason: %s", String.valueOf(reason));
        for (int i = 0; i < reasonLabels.length; i++) {
            if (Objects.equals(reasonIds[i], reason)) {
                Timber.d(reasonLabels[i] + " " + i);
                TextView tReason = findViewById(R.id.textViewExercicesPatternSelected);
                tReason.setText(reasonLabels[i]);
                reasonSelected = true;
                reason = reasonIds[i];
            }
        }
    }

    /**
     * Stops the presenter's notification, then launches the session. Duration, cycles and inhale
     * share are sent as indices; the stress level as the parsed number; reason and context as ids;
     * sonority as its key. The connection popup is hidden 100 ms after the launch.
     */
    @Override
    public void handleStartActivityWithBle(StressCoach stressCoach) {
        mPresenter.stopNotification();
        Intent normalLaunch = new Intent(this, StressExoBleActivity.class);
        Timber.i("Normal Launch");
        normalLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        normalLaunch.putExtra("mode", mode);
        normalLaunch.putExtra("durationSelection", this.indexDuration);
        normalLaunch.putExtra("cyclesSelection", this.indexCycles);
        normalLaunch.putExtra("inhalePercent", this.indexInhalePercent);
        normalLaunch.putExtra("level", level);
        normalLaunch.putExtra("reason", reason);
        normalLaunch.putExtra("context", context);
        normalLaunch.putExtra("photoSelection", photoRessource);
        normalLaunch.putExtra("session_goals_daily", sessionGoalsDaily);
        normalLaunch.putExtra("session_goals_consistency", sessionGoalsConsistency);
        normalLaunch.putExtra("session_goals_id", sessionGoalsId);
        normalLaunch.putExtra("exercice_level_id", exerciseLevel);
        normalLaunch.putExtra("exercice_sonority", getIdFromSonorityLabel(sonority));
        startActivity(normalLaunch);
        new Handler().postDelayed(this::hideConnectionPopup, 100);
    }

    /**
     * Reverses the label lookup. It returns the first Constants.sonority key whose localized text
     * equals the label, ignoring case, or the first key when none matches, so the result is always
     * a key.
     */
    private String getIdFromSonorityLabel(String label) {
        for (String s : Constants.sonority.keySet()) {
            if (label.equalsIgnoreCase(DatabaseUtils.getStringResourceByName(getApplicationContext(), s))) {
                return s;
            }
        }
        return Constants.sonority.keySet().iterator().next();
    }

    /**
     * Only the connected icon is toggled here; the disconnected icon keeps the visibility set in
     * onCreate.
     */
    private void updateBleStatusDisplay(boolean isBleStatusConnected) {
        if (isBleStatusConnected) {
            mToolbarBluetoothConnected.setVisibility(View.VISIBLE);
        } else {
            mToolbarBluetoothConnected.setVisibility(View.GONE);
        }
    }

    /**
     * The icon needs both flags, so a live connection without a finger on the sensor still hides
     * it. setIsFingerInSensor applies the same rule from the other side.
     */
    @Override
    public void setBleConnected(boolean connected) {
        this.mBleConnected = connected;
        updateBleStatusDisplay(connected && mIsFingerInSensor);
    }

    @Override
    public void setIsFingerInSensor(boolean inSensor) {
        this.mIsFingerInSensor = inSensor;
        updateBleStatusDisplay(inSensor && mBleConnected);
    }

    @Override
    public void displayErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();

    }

    /**
     * Activate asks the system to turn Bluetooth on and flags a rescan for onResume, while Cancel
     * leaves the screen. The connection popup is hidden 100 ms after this popup appears.
     */
    @Override
    public void showBleNotEnabledError() {
        showErrorPopup(
                getResources().getQuantityString(R.plurals.information, 1),
                getString(R.string.bluetooth_not_enabled_message),
                "",
                "",
                R.drawable.ic_popup_ble,
                getString(R.string.activate_button),
                getString(R.string.cancel),
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mShouldStartScanOnResume = true;
                        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        hideErrorPopup();
                        onBackPressed();

                    }
                },
                -1
        );
        new Handler().postDelayed(this::hideConnectionPopup, 100);
    }

    /**
     * Activate opens the system location settings and flags a rescan for onResume; Cancel hides
     * the popup and leaves.
     */
    @Override
    public void showLocationNotEnabledError() {
        showErrorPopup(
                getResources().getQuantityString(R.plurals.information, 1),
                getString(R.string.popup_need_location_for_ble_content_one),
                getString(R.string.popup_need_location_for_ble_content_two),
                "",
                R.drawable.ic_popup_location,
                getString(R.string.activate_button),
                getString(R.string.cancel),
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mShouldStartScanOnResume = true;
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        hideErrorPopup();
                        onBackPressed();
                    }
                },
                -1
        );
        new Handler().postDelayed(this::hideConnectionPopup, 100);
    }

    @Override
    public void checkPermissionThenScan() {
        // Goes through ZenParametersActivityPermissionsDispatcher rather than calling startScan
        // directly.
        ZenParametersActivityPermissionsDispatcher.startScanWithPermissionCheck(this);
    }

    /**
     * Records that the checklist was shown before displaying it. Continue calls
     * handleClickStart(true), and there is no negative button label.
     */
    @Override
    public void showCheckListBeforeScan() {
        mAlreadyShowedCheckList = true;
        showErrorPopup(
                getString(R.string.dialog_before_start_title),
                getString(R.string.dialog_before_start_content),
                "",
                "",
                R.drawable.ic_popup_exclamation,
                getString(R.string.go_on),
                "",
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mPresenter.handleClickStart(true);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                },
                -1
        );
        new Handler().postDelayed(this::hideConnectionPopup, 100);
    }

    /**
     * Try again repeats the start with the current checklist flag, and Cancel leaves the screen.
     * This is the only popup here given a Bluetooth icon as its last argument; the others pass -1.
     */
    @Override
    public void showConnectionTimerIsUp() {
        showErrorPopup(
                getString(R.string.popup_no_device_found_title),
                getString(R.string.popup_no_device_found_content_one),
                getString(R.string.popup_no_device_found_content_two),
                getString(R.string.popup_no_device_found_content_three),
                R.drawable.ic_popup_ble,
                getString(R.string.popup_no_device_found_button_try_again),
                getString(R.string.cancel),
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mPresenter.handleClickStart(mAlreadyShowedCheckList);
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                        onBackPressed();
                    }
                },
                R.drawable.ic_bluetooth
        );
        new Handler().postDelayed(this::hideConnectionPopup, 100);
    }

    /**
     * The single OK button leaves the screen through onBackPressed.
     */
    @Override
    public void showScanErrorThrottle() {
        showErrorPopup(
                getString(R.string.popup_scan_throttle_title),
                getString(R.string.popup_scan_throttle_content_one),
                getString(R.string.popup_scan_throttle_content_two),
                "",
                R.drawable.ic_popup_exclamation,
                getString(R.string.ok),
                "",
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        onBackPressed();
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                },
                -1
        );
        new Handler().postDelayed(this::hideConnectionPopup, 100);
    }

    /**
     * Authorize records that the first location request has now happened and then asks through the
     * dispatcher; Cancel only dismisses the popup.
     */
    @Override
    public void showLocationInformationPermissionPopup() {
        final ZenParametersActivity self = this;
        showErrorPopup(
                getResources().getQuantityString(R.plurals.information, 1),
                getString(R.string.popup_location_permission_information_content_one),
                getString(R.string.popup_location_permission_information_content_two),
                "",
                R.drawable.ic_popup_location,
                getString(R.string.button_text_authorize),
                getString(R.string.cancel),
                new PopupButtonsEventListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        updateBoolFirstAskLocationPermissionDemand(false);
                        ZenParametersActivityPermissionsDispatcher.proceedStartScanPermissionRequest(self);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                },
                -1
        );
    }

    @Override
    public void updateBoolFirstAskLocationPermissionDemand(Boolean demand) {
        // Forwards the flag to the presenter. loadUser sets it to true on first launch, and the
        // information popup sets it to false.
        this.mPresenter.setFirstTimeAskLocationPermission(demand);
    }

    /**
     * Cancelling the connection popup leaves the screen the same way Back does.
     */
    @Override
    public void onCancelInConnectionPopup() {
        onBackPressed();

    }

    /**
     * Represents one pager page: a text view showing the label it was created with. The label
     * travels in the fragment arguments, which the framework keeps when it recreates the fragment,
     * so pages are built through newInstance.
     */
    public static class Item extends Fragment {
        private static final String ARG_LABEL = "ARG_LABEL";
        private String label;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments, label stays null and the page shows empty text.
            if (getArguments() != null) {
                label = getArguments().getString(ARG_LABEL);
            }

        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_page_item, container, false);
            final TextView textView = view.findViewById(R.id.textViewItem);
            textView.setText(label);
            return view;
        }

        public static Item newInstance(String label) {
            Item fragment = new Item();
            Bundle args = new Bundle();
            args.putString(ARG_LABEL, label);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Supplies one Item per label, and getCount returns the label count, matching the arrays that
     * the arrow bounds use.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        String[] items;

        public PagerAdapter(FragmentManager fm, String[] items) {
            super(fm);
            this.items = items;
        }

        public void onPageSelected(int position) {
            Timber.i("onPageSelected");
        }

        @Override
        public Fragment getItem(int position) {
            return Item.newInstance(items[position]);
        }

        @Override
        public int getCount() {
            return items.length;
        }

    }

    /**
     * Returns the text before the first space: "abc def" gives "abc". Because the space must be
     * past index 0, " abc" is returned whole, and so is a label with no space.
     */
    public String firstWord(String s) {
        int indexSpace = s.indexOf(' ');
        if (indexSpace > 0 && indexSpace < s.length()) {
            return s.substring(0, indexSpace);
        } else {
            return s;
        }
    }

    /**
     * Toggles the optional settings block and its marker, which shows + while the block is hidden
     * and - while it is shown.
     */
    @OnClick(R.id.layoutExercicesAdditionnalOptions)
    public void revealOptions(){
        if(mOptionnals.getVisibility()==View.VISIBLE){
            mOptionnals.setVisibility(View.GONE);
            mOptionnalsIcon.setText("+");
        }else{
            mOptionnals.setVisibility(View.VISIBLE);
            mOptionnalsIcon.setText("-");
        }


    }

    @Override
    public void loadUser(User user) {
        this.mUser = user;
        // On first launch, marks the location permission as not yet asked and opens the tutorial
        // at Constants.FIRST_USE. Otherwise it only logs.
        if (FeelPreferenceHelper.isFirstLaunch(this)) {
            Timber.i("USER FIRST USE");
            // our User is first time launcher, need to show explanation
            updateBoolFirstAskLocationPermissionDemand(true);
            Intent intent = new Intent(getApplicationContext(), TutorialActivity.class);
            intent.putExtra("idx", Constants.FIRST_USE);
            startActivity(intent);
        } else {
            Timber.i("USER NOT FIRST USE");
        }

    }
}
