/*
 * Hosts the Zen screen, where a four-tab bar swaps fragments into the R.id.fragment container
 * under a toolbar sized from the screen height. onCreate binds the views, reads the starting tab
 * and the session filters from the intent, then asks the injected presenter for stress goals and
 * an evaluation record. The presenter answers through the ZenView callbacks loadStressGoals,
 * handleValidate, refreshView and displayEvaluationDialog. The daily and consistency strings are
 * shared state: they start as defaults, are replaced by stored goals or by values read off the
 * goals fragment, and go to the synthesis fragment and to ZenParametersActivity.
 */
package com.selrofen.feel.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.Evaluation;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.ui.base.BaseActivity;
import com.selrofen.feel.ui.fragment.advice.FragmentZenAdvice;
import com.selrofen.feel.ui.fragment.goals.GoalsFragment;
import com.selrofen.feel.ui.fragment.history.FragmentZenHistory;
import com.selrofen.feel.ui.fragment.session.FragmentZenSession;
import com.selrofen.feel.ui.fragment.synthesis.FragmentZenSynthesis;
import com.selrofen.feel.ui.menu.FragmentMenu;
import com.selrofen.feel.ui.parameters.ZenParametersActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * View activity Zen.
 */
public class ZenActivity extends BaseActivity implements ZenView {

    /**
     * Kept from ButterKnife.bind so that onDestroy can clear the bound fields and click listeners.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_menu_button)
    ImageView mToolbarMenu;

    @BindView(R.id.title_toolbar)
    TextView mTitle;

    @BindView(R.id.toolbar_back_button)
    ImageView mToolbarBack;

    @BindView(R.id.toolbar_edit_button)
    ImageView mToolbarEditMenu;

    @BindView(R.id.toolbar_trash_can_button)
    ImageView mToolbarTrashcan;

    @BindView(R.id.zen_content_activity)
    RelativeLayout mContentZen;


    /**
     * Built once in onCreate. currentSynthesis and currentHistory are reused every time their tab
     * is shown, and they also receive goal updates and pager clicks.
     */
    private Fragment currentSynthesis;
    private Fragment currentHistory;
    private Fragment currentSession;
    private Fragment currentAdvices;

    /**
     * The fragment that goals validation, the back key and the toolbar back, trash and edit
     * listeners act on. onClickGoals, setSessionFragment, setAdvicesFragment and refreshView
     * assign it; the synthesis and history tabs leave it unchanged.
     */
    private Fragment current;

    private TextView textViewSynthese;
    private TextView textViewSeances;
    private TextView textViewHistorique;
    private TextView textViewConseil;

    private ImageView imageViewSynthese;
    private ImageView imageViewSeances;
    private ImageView imageViewHistorique;
    private ImageView imageViewConseil;

    private Resources resources;

    /**
     * Reminder toggle state, as last read in onClickGoalsValidation.
     */
    boolean isChecked;
    /**
     * Goals are kept as text because they come from TextViews and go out as string extras.
     * loadStressGoals and handleValidate parse them with Integer.valueOf, so they must always hold
     * numeric text.
     */
    private String daily = "0";
    private String consistency = "0";
    /**
     * Null until refreshView sets it from the saved record; it is passed as-is to
     * ZenParametersActivity.
     */
    private Integer stressGoalsId;
    private DrawerLayout drawer;
    /**
     * Starting tab, 1 to 4, read from the "fragmentId" extra, with 1 when the extra is absent.
     */
    private Integer fragmentId;

    /**
     * Filter state from intent extras, null when absent; only forwarded to
     * FragmentZenSession.newInstance.
     */
    private ComplexFilter.Builder filterDates;
    private ComplexFilter.Builder filterReasons;
    private ComplexFilter.Builder filterStatus;
    private boolean[] filterConsistency;
    private boolean[] filterReasonChecked;
    private boolean[] filterDatesSelected;

    @Inject
    ZenPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: mPresenter is null until inject runs, and attachView is
        // called on it below.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_zen);
        // BindView
        mUnbinder = ButterKnife.bind(this);
        // The view is attached only after binding, so presenter callbacks find the bound fields
        // set.
        mPresenter.attachView(this);
        resources = getResources();

        //Recupere la taille d'ecran du téléphone
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        int width = size.x;

        //Applique les dimensions de la toolbar
        double toolbarDim = Math.floor(height * 0.2);
        // Toolbar height is 20% of the screen height and the icons are 40% of that, both floored;
        // a 1920 px screen gives a 384 px toolbar and 153 px icons.
        int toolbarHeigh = Double.valueOf(toolbarDim).intValue();
        int logoSize = Double.valueOf(Math.floor(toolbarHeigh * 0.4)).intValue();
        AppBarLayout appBarLayout = findViewById(R.id.zen_toolbar);
        ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
        // Changing the returned params object in place sets each height; the logo and the four
        // toolbar icons all share logoSize.
        params.height = toolbarHeigh;

        ImageView logo = findViewById(R.id.toolbar_logo);
        params = logo.getLayoutParams();
        params.height = logoSize;

        params = mToolbarMenu.getLayoutParams();
        params.height = logoSize;
        params = mToolbarBack.getLayoutParams();
        params.height = logoSize;

        params = mToolbarTrashcan.getLayoutParams();
        params.height = logoSize;

        params = mToolbarEditMenu.getLayoutParams();
        params.height = logoSize;

        mToolbarMenu.setVisibility(View.VISIBLE);
        mTitle.setText(R.string.zentitle);

        CoordinatorLayout.LayoutParams paramsContent = (CoordinatorLayout.LayoutParams) mContentZen.getLayoutParams();
        // The integer division already floors. With 384 and 153, top_y = 115 and margin_y =
        // floor(23.1) = 23, so the content gets a top margin of -92 and is pulled up under the
        // toolbar.
        double top_y = Math.floor((toolbarHeigh - logoSize) / 2);
        double margin_y = Math.floor((toolbarHeigh - logoSize) * 0.1);
        paramsContent.setMargins(0, -(int) Math.floor((top_y)) + (int) margin_y, 0, 0);
        mContentZen.setLayoutParams(paramsContent);

        setSupportActionBar(mToolbar);
        // The built-in title is hidden because mTitle shows each screen's title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /*
         * Toolbar
         * */

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        // With the indicator off, the toggle draws no navigation icon, and the drawer is opened
        // through onClickMenu.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();

        // Defaults used until loadStressGoals brings stored values, and saved as the first record
        // if none exists.
        daily = Constants.DEFAULT_GOALS_ZEN_DAILY.toString();
        consistency = Constants.DEFAULT_GOALS_ZEN_CONSISTENCY.toString();

        currentSynthesis = new FragmentZenSynthesis();
        currentHistory = new FragmentZenHistory();
        currentSession = new FragmentZenSession();
        currentAdvices = new FragmentZenAdvice();

        textViewSynthese = findViewById(R.id.textViewZenActivitySynthese);
        textViewSeances = findViewById(R.id.textViewZenActivitySeances);
        textViewHistorique = findViewById(R.id.textViewZenActivityHistorique);
        textViewConseil = findViewById(R.id.textViewZenActivityConseil);

        imageViewSynthese = findViewById(R.id.imageViewZenActivitySynthese);
        imageViewSeances = findViewById(R.id.imageViewZenActivitySeance);
        imageViewHistorique = findViewById(R.id.imageViewZenActivityHistorique);
        imageViewConseil = findViewById(R.id.imageViewZenActivityConseil);

        fragmentId = getIntent().getIntExtra("fragmentId", 1);
        filterDates = getIntent().getParcelableExtra("filterDates");
        filterReasons = getIntent().getParcelableExtra("filterReasons");
        filterStatus = getIntent().getParcelableExtra("filterStatus");
        filterConsistency = getIntent().getBooleanArrayExtra("filterConsistency");
        filterReasonChecked = getIntent().getBooleanArrayExtra("filterReasonChecked");
        filterDatesSelected = getIntent().getBooleanArrayExtra("filterDatesSelected");

        // Ids 2 and 3 map to setHistoryFragment (progression icon) and setSessionFragment (history
        // icon) respectively; any other id leaves the container empty.
        switch (fragmentId) {
            case 1:
                setSynthesisFragment();
                break;
            case 2:
                setHistoryFragment();
                break;
            case 3:
                setSessionFragment();
                break;
            case 4:
                setAdvicesFragment();
                break;
            default:
                break;
        }

        // The result comes back through loadStressGoals, which pushes the goals into the synthesis
        // fragment.
        mPresenter.loadStressGoals();

        // Puts the menu fragment into content_panel.
        refreshMenu();
        mPresenter.getEvaluation();


    }

    private void refreshMenu() {
        // A new menu fragment each call; replace drops the previous one.
        FragmentMenu fragment = FragmentMenu.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_panel, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        mPresenter.detachView();
        super.onDestroy();
    }

    public void onClickGoals(View view) {
        // Ignored while the progression tab's fragment is shown. Otherwise a GoalsFragment
        // prefilled with the current values takes the container and becomes current.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (shown.getClass() == FragmentZenHistory.class) {
            return;
        }
        current = new GoalsFragment();
        ((GoalsFragment) current).setGoals(daily, consistency);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, current).commit();

        mTitle.setText(R.string.daily_objecetives);

    }

    public void onClickLeftPager(View view) {
        ((FragmentZenHistory) currentHistory).onClickLeftPager(view);
    }

    public void onClickRightPager(View view) {
        ((FragmentZenHistory) currentHistory).onClickRightPager(view);
    }

    /**
     * Reads the goals straight from the GoalsFragment's views, so current must be that fragment
     * with its view created. The presenter is then asked for the goals record at today's date,
     * formatted yyyy-MM-dd.
     */
    public void onClickGoalsValidation(View view) {
        findViewById(R.id.imageButtonPlay).setVisibility(View.VISIBLE);
        daily = ((TextView) current.getView().findViewById(R.id.textViewGoalsDailySessions)).getText().toString();
        consistency = ((TextView) current.getView().findViewById(R.id.textViewGoalsConsistency)).getText().toString();
        isChecked =((ToggleButton) current.getView().findViewById(R.id.switchZenReminder)).isChecked();

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = df.format(new Date());

        mPresenter.getStressGoalsAtDate(dateTime);
        mPresenter.updateLastStressCoach(isChecked);
        mPresenter.updateAllZenReminders(isChecked);


        mTitle.setText(R.string.zentitle);
    }

    @OnClick(R.id.imageButtonPlay)
    public void onClickPlay(View view) {

        // Goals go as strings and the record id as an Integer, which may still be null.
        Intent i = new Intent(this, ZenParametersActivity.class);
        i.putExtra("session_goals_daily", daily);
        i.putExtra("session_goals_consistency", consistency);
        i.putExtra("session_goals_id", stressGoalsId);
        startActivity(i);

    }

    @OnClick(R.id.toolbar_menu_button)
    public void onClickMenu() {
        // Opens the drawer only when it is closed, so a repeat tap does nothing.
        if (!drawer.isDrawerOpen(Gravity.START)) {
            drawer.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onBackPressed() {
        // A session fragment can hold the back key: when backPressed returns false, the activity
        // stays open.
        if (current instanceof FragmentZenSession && !((FragmentZenSession) current).backPressed()) return;
        super.onBackPressed();
    }


    /**
     * Each tab method resets the other three icons and labels to their unselected look in
     * feel_green_2, highlights its own in feel_green_3, sets the title, then replaces the
     * container.
     */
    public void setSynthesisFragment() {
        imageViewSeances.setImageDrawable(resources.getDrawable(R.drawable.progression_unselected));
        imageViewHistorique.setImageDrawable(resources.getDrawable(R.drawable.history_unselected));
        imageViewConseil.setImageDrawable(resources.getDrawable(R.drawable.advices_unselected));
        textViewSeances.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewConseil.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewHistorique.setTextColor(resources.getColor(R.color.feel_green_2));
        imageViewSynthese.setImageDrawable(resources.getDrawable(R.drawable.synthesis_selected));
        textViewSynthese.setTextColor(resources.getColor(R.color.feel_green_3));
        mTitle.setText(R.string.zentitle);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentSynthesis).commit();
    }

    /**
     * The history fragment is shown under the progression icon and title.
     */
    public void setHistoryFragment() {
        imageViewSynthese.setImageDrawable(resources.getDrawable(R.drawable.synthesis_unselected));
        imageViewHistorique.setImageDrawable(resources.getDrawable(R.drawable.history_unselected));
        imageViewConseil.setImageDrawable(resources.getDrawable(R.drawable.advices_unselected));
        textViewSynthese.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewConseil.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewHistorique.setTextColor(resources.getColor(R.color.feel_green_2));
        imageViewSeances.setImageDrawable(resources.getDrawable(R.drawable.progression_selected));
        textViewSeances.setTextColor(resources.getColor(R.color.feel_green_3));
        mTitle.setText(R.string.main_progression);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentHistory).commit();
    }

    /**
     * The session fragment is shown under the history icon and title.
     */
    public void setSessionFragment() {
        imageViewSynthese.setImageDrawable(resources.getDrawable(R.drawable.synthesis_unselected));
        imageViewSeances.setImageDrawable(resources.getDrawable(R.drawable.progression_unselected));
        imageViewConseil.setImageDrawable(resources.getDrawable(R.drawable.advices_unselected));
        textViewSynthese.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewSeances.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewConseil.setTextColor(resources.getColor(R.color.feel_green_2));
        imageViewHistorique.setImageDrawable(resources.getDrawable(R.drawable.history_selected));
        textViewHistorique.setTextColor(resources.getColor(R.color.feel_green_3));
        mTitle.setText(R.string.main_historique);

        // The filters are passed on only when filterReasons is present; otherwise the session
        // fragment starts unfiltered.
        if (filterReasons != null) {
            current = FragmentZenSession.newInstance(filterDates, filterReasons, filterStatus, filterConsistency, filterReasonChecked, filterDatesSelected);
        } else {
            current = new FragmentZenSession();
        }

        // The toolbar listeners are registered again on every visit to this tab, replacing the
        // earlier ones. They act on whatever current holds at click time, cast to
        // FragmentZenSession.
        mToolbarBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((FragmentZenSession) current).leaveEditMode();
                // leaveEditMode runs for every touch event the button gets, not only for a
                // complete tap, and returning true consumes them.
                return true;
            }
        });

        mToolbarTrashcan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FragmentZenSession) current).deleteAll();
            }
        });

        mToolbarEditMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the edit button and offers edit mode and the filter
                // menu.
                PopupMenu popup = new PopupMenu(ZenActivity.this, mToolbarEditMenu);
                popup.getMenuInflater().inflate(R.menu.menu_session_edit, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.editItemMenuSessionEdit:
                                ((FragmentZenSession) current).putEditMode();
                                return true;
                            case R.id.searchItemMenusessionEdit:
                                ((FragmentZenSession) current).openFilterMenu();
                                return true;

                        }
                        // Unmatched items are still reported as handled.
                        return true;
                    }
                });
                popup.show(); //showing popup menu
            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, current).commit();
    }

    /**
     * A new advice fragment is built on each visit, and it becomes current.
     */
    public void setAdvicesFragment() {
        imageViewSynthese.setImageDrawable(resources.getDrawable(R.drawable.synthesis_unselected));
        imageViewSeances.setImageDrawable(resources.getDrawable(R.drawable.progression_unselected));
        imageViewHistorique.setImageDrawable(resources.getDrawable(R.drawable.history_unselected));
        textViewSynthese.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewSeances.setTextColor(resources.getColor(R.color.feel_green_2));
        textViewHistorique.setTextColor(resources.getColor(R.color.feel_green_2));

        imageViewConseil.setImageDrawable(resources.getDrawable(R.drawable.advices_selected));
        textViewConseil.setTextColor(resources.getColor(R.color.feel_green_3));
        mTitle.setText(R.string.main_conseil);
        current = new FragmentZenAdvice();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, current).commit();
    }

    @OnClick({R.id.linearLayoutZenActivitySynthese, R.id.linearLayoutZenActivitySeances, R.id.linearLayoutZenActivityHistorique, R.id.linearLayoutZenActivityConseil})
    public void onClick(View view) {
        // The play button may not be in the current layout, so the lookup is checked before use.
        if (findViewById(R.id.imageButtonPlay) != null) {
            findViewById(R.id.imageButtonPlay).setVisibility(View.VISIBLE);
        }
        // The same tab mapping as in onCreate: Seances opens setHistoryFragment and Historique
        // opens setSessionFragment.
        switch (view.getId()) {
            case R.id.linearLayoutZenActivitySynthese:
                setSynthesisFragment();
                break;
            case R.id.linearLayoutZenActivitySeances:
                setHistoryFragment();
                break;
            case R.id.linearLayoutZenActivityHistorique:
                setSessionFragment();
                break;
            case R.id.linearLayoutZenActivityConseil:
                setAdvicesFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void loadStressGoals(StressGoals result) {

        // A stored record overrides the defaults. With none, the defaults are saved as a new
        // record with the flag false. Either way the synthesis fragment gets the resulting values.
        if (result != null) {
            daily = result.getDaily_session_count().toString();
            consistency = result.getWanted_consistency().toString();
        } else {
            result = new StressGoals();
            result.setDaily_session_count(Integer.valueOf(daily));
            result.setWanted_consistency(Integer.valueOf(consistency));
            mPresenter.saveStressGoals(result, false);

        }

        ((FragmentZenSynthesis) currentSynthesis).setGoals(daily, consistency);
    }

    @Override
    public void handleValidate(StressGoals result) {
        // The values read in onClickGoalsValidation go onto the found record, or onto a new one
        // when none exists, and are saved with the flag true.
        if(result == null) {
            result = new StressGoals();
            result.setDaily_session_count(Integer.valueOf(daily));
            result.setWanted_consistency(Integer.valueOf(consistency));
        } else {
            result.setDaily_session_count(Integer.valueOf(daily));
            result.setWanted_consistency(Integer.valueOf(consistency));
        }

        mPresenter.saveStressGoals(result, true);
    }

    @Override
    public void refreshView(StressGoals stressGoals) {
        // The saved record's id is kept for onClickPlay. The current fragment is removed, and the
        // synthesis fragment is shown again with the new goals.
        stressGoalsId = stressGoals.getId();
        getSupportFragmentManager().beginTransaction().remove(current).commit();
        ((FragmentZenSynthesis) currentSynthesis).setGoals(daily, consistency);
        current = currentSynthesis;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, currentSynthesis).commit();
    }

    @Override
    public void displayEvaluationDialog(Evaluation evaluation) {
        // Shown only when the user has not rated (noted != 1) and at least 5 counts have passed
        // since the last prompt. For example, currentNumber 12 with lastAsked 7 shows the dialog,
        // while lastAsked 8 does not.
        if (evaluation.getNoted() != 1 && evaluation.getCurrentNumber() - evaluation.getLastAsked() >= 5) {
            // Not cancelable, so one of the three buttons must be chosen and its result saved.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.rank_us)
                    .setMessage(R.string.message_to_evaluate)
                    .setCancelable(false)
                    .setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Marking the record as noted stops all future prompts.
                            evaluation.setNoted(1);
                            mPresenter.saveEvaluation(evaluation);
                        }
                    })
                    .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store intent through the presenter's context, then marks
                            // the record as noted.
                            mPresenter.getContext().startActivity(mPresenter.getMarketIntent());
                            evaluation.setNoted(1);
                            mPresenter.saveEvaluation(evaluation);
                        }
                    })
                    .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Moving lastAsked to the current count means five more counts must
                            // pass before the next prompt.
                            evaluation.setLastAsked(evaluation.getCurrentNumber());
                            mPresenter.saveEvaluation(evaluation);
                        }
                    })
                    .create().show();
        }
    }
}
