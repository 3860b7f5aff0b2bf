/*
 * Filter selection screen for sessions. onCreate reads the dates, reasons and status flags and
 * their selections from the intent, and sizes the toolbar to the screen. Each value goes into a
 * working field and a default field that start as the same array. Tapping a section opens a
 * sub-screen for a result; onActivityResult swaps in the returned selection array, and onResume
 * then recolours the three section buttons from it. Leaving sends ZenActivity query builders for
 * dates, reasons and consistency, plus the raw flag arrays. The check button builds them from the
 * current selection; back builds them from the entry values.
 */
package com.selrofen.feel.filters;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.filters.calendar.CustomFiltersDatesActivity;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.graph.Filter;
import com.selrofen.feel.ui.main.ZenActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ZenFiltersMenuActivity extends MercuActivityFilters {
    /**
     * Request codes route onActivityResult to the field it must replace; the date code is also
     * passed to the date sub-screen as an extra.
     */
    public static final int DATE_REQUEST_CODE = 31;
    public static final int REASONS_REQUEST_CODE = 32;
    public static final int CONSISTENCY_REQUEST_CODE = 33;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_back_button)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_check_button)
    ImageView mToolbarCheck;
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;

    private Unbinder mUnbinder;

    /**
     * Three flags by consistency band, read by getBuilderFromConsistency as index 0 below 40,
     * index 1 from 40 to 60, and index 2 at 61 and above.
     */
    private boolean[] mStatus;
    private boolean[] mConsistency;

    private ArrayList<Reason> mReasons;
    private boolean[] mReasonChecked;

    private long[] mDates;
    private boolean[] mDatesSelected;

    /**
     * The *Default fields hold the selections as received, for use when the screen is left with
     * back. The working fields start as the same arrays and diverge only because results replace
     * the whole array rather than editing it in place.
     */
    private boolean[] mStatusDefault;
    private boolean[] mConsistencyDefault;

    private ArrayList<Reason> mReasonsDefault;
    private boolean[] mReasonCheckedDefault;

    private long[] mDatesDefault;
    private boolean[] mDatesSelectedDefault;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_filters);
        mUnbinder = ButterKnife.bind(this);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenSizeY = size.y;
        // Toolbar height is 20% of the screen height, floored: a 1920-pixel-high screen gives 384,
        // and the logo and buttons then get 40% of that, 153.
        int toolbarSize = Double.valueOf(Math.floor(screenSizeY * 0.2)).intValue();

        AppBarLayout toolbarAppBar = findViewById(R.id.filter_toolbar);
        toolbarAppBar.getLayoutParams().height = toolbarSize;

        //menu toolbar
        int toolbarChildSize = Double.valueOf(Math.floor(toolbarSize * 0.4)).intValue();
        ImageView toolbarLogo = findViewById(R.id.toolbar_logo);
        toolbarLogo.getLayoutParams().height = toolbarChildSize;
        mToolbarBack.getLayoutParams().height = toolbarChildSize;
        mToolbarCheck.getLayoutParams().height = toolbarChildSize;
        mToolbarBack.setVisibility(View.VISIBLE);
        mToolbarCheck.setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        mTitleToolbar.setText(R.string.zenFiltersMenuTitle);
        setColor(getResources().getColor(R.color.feel_green_2));

        // Without extras every field stays null; only mStatus is filled in below, and the reason
        // flags are created on demand in onClickReasons.
        if (getIntent().getExtras() != null) {
            mStatusDefault = getIntent().getBooleanArrayExtra("ZEN_SESSION_EXTRA_CONSISTENCY");
            mStatus = mStatusDefault;
            mConsistencyDefault = getIntent().getBooleanArrayExtra("ZEN_SESSION_EXTRA_BUILDER_COHERENCES");
            mConsistency = mConsistencyDefault;
            mReasonsDefault = getIntent().getParcelableArrayListExtra("ZEN_SESSION_EXTRA_REASON");
            mReasons = mReasonsDefault;
            mReasonCheckedDefault = getIntent().getBooleanArrayExtra("ZEN_SESSION_EXTRA_REASON_CHECKED");
            mReasonChecked = mReasonCheckedDefault;
            mDatesDefault = getIntent().getLongArrayExtra("ZEN_SESSION_EXTRA_DATE");
            mDates = mDatesDefault;
            mDatesSelectedDefault = getIntent().getBooleanArrayExtra("ZEN_SESSION_EXTRA_DATE_SELECTED");
            mDatesSelected = mDatesSelectedDefault;
        }

        // A fresh all-false array of three keeps getBuilderFromConsistency from indexing null, and
        // the default points at that same array.
        if (mStatus == null) {
            mStatus = new boolean[3];
            for (int i = 0; i < mStatus.length; i++){
                mStatus[i] = false;
            }
            mStatusDefault = mStatus;
        }

        // Sized to mDates so that flag i belongs to date i, as getBuilderFromDates reads them.
        // mDatesSelectedDefault stays null here, so back sends no date clause.
        if (mDatesSelected == null) {
            mDatesSelected = new boolean[mDates.length];
            for (int i = 0; i < mDates.length; i++){
                mDatesSelected[i] = false;
            }
        }
    }

    @Override
    protected void onResume () {
        super.onResume();

        // onActivityResult runs before onResume, so the buttons already reflect a selection just
        // returned by a sub-screen.
        updateDateButton();
        updateConsistencyButton();
        updateReasonsButton();
    }

    /**
     * Both the system back key and the toolbar back button land here. super is not called, so
     * leaving goes through onClickFiltersBack instead of the default finish.
     */
    @Override
    @OnClick(R.id.toolbar_back_button)
    public void onBackPressed() {
        onClickFiltersBack();
    }

    @OnClick(R.id.toolbar_check_button)
    public void onCheckPressed() {
        onClickFiltersValidate();
    }

    @Override
    protected void onDestroy () {
        // Releases the view fields and click listeners set up by ButterKnife.bind in onCreate.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sends the full date list and the current flags; the sub-screen returns an updated flag array
     * under FILTERS_EXTRA_DATA_SELECTED.
     */
    public void onClickDates(View view) {
        Intent intent = new Intent(getApplicationContext(), CustomFiltersDatesActivity.class);
        intent.putExtra("FILTERS_EXTRA_DATA", mDates);
        intent.putExtra("FILTERS_EXTRA_COLORS", getColor());
        intent.putExtra("FILTERS_EXTRA_DATA_SELECTED", mDatesSelected);
        intent.putExtra("FILTERS_EXTRA_REQUEST_CODE", DATE_REQUEST_CODE);
        startActivityForResult(intent, DATE_REQUEST_CODE);
    }

    public void onClickReasons(View view) {
        // Created lazily with one false flag per reason, so the list screen gets an array matching
        // reasonsForList index by index; the default field stays null.
        if (mReasonChecked == null) {
            mReasonChecked = new boolean[mReasons.size()];
            for (int i = 0; i < mReasons.size(); i++) {
                mReasonChecked[i] = false;
            }
        }

        // The list screen receives only the id and label of each reason, in mReasons order.
        ArrayList<ModelForList> reasonsForList = new ArrayList<>();
        for (Reason reason : mReasons) {
            ModelForList modelForList = new ModelForList();
            modelForList.setId(reason.getId());
            modelForList.setLabel(reason.getLabel());
            reasonsForList.add(modelForList);
        }

        Intent intent = new Intent(getApplicationContext(), FiltersListActivity.class);
        intent.putExtra("FILTERS_EXTRA_DATA", reasonsForList);
        intent.putExtra("FILTERS_EXTRA_TITLE", getString(R.string.zenFiltersTitleReasons));
        intent.putExtra("FILTERS_EXTRA_REQUEST_CODE", REASONS_REQUEST_CODE);
        intent.putExtra("FILTERS_EXTRA_DATA_SELECTED", mReasonChecked);
        startActivityForResult(intent, REASONS_REQUEST_CODE);
    }

    /**
     * Only the three status flags are sent; the band limits themselves are fixed in
     * getBuilderFromConsistency.
     */
    public void onClickConsistency(View view) {
        Intent intent = new Intent(getApplicationContext(), ZenFiltersConsistencyActivity.class);
        intent.putExtra("FILTERS_EXTRA_DATA_SELECTED", mStatus);
        startActivityForResult(intent, CONSISTENCY_REQUEST_CODE);
    }

    /**
     * Discards edits: the builders and arrays come from the values received in onCreate, and
     * ZenActivity slides in from the left before this screen finishes.
     */
    public void onClickFiltersBack(){
        Intent intent = new Intent(this, ZenActivity.class);
        intent.putExtra("fragmentId", 3);
        intent.putExtra("filterDates", getBuilderFromDates(mDatesSelectedDefault));
        intent.putExtra("filterReasons", getBuilderFromReasons(mReasonCheckedDefault));
        intent.putExtra("filterStatus", getBuilderFromConsistency(mStatusDefault));
        intent.putExtra("filterConsistency", mStatusDefault);
        intent.putExtra("filterReasonChecked", mReasonCheckedDefault);
        intent.putExtra("filterDatesSelected", mDatesSelectedDefault);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_left, R.anim.steady);
        finish();
    }

    /**
     * Applies edits: it sends the same extras as onClickFiltersBack, but from the working arrays.
     */
    public void onClickFiltersValidate(){
        Intent intent = new Intent(this, ZenActivity.class);
        intent.putExtra("fragmentId", 3);
        intent.putExtra("filterDates", getBuilderFromDates(mDatesSelected));
        intent.putExtra("filterReasons", getBuilderFromReasons(mReasonChecked));
        intent.putExtra("filterStatus", getBuilderFromConsistency(mStatus));
        intent.putExtra("filterConsistency", mStatus);
        intent.putExtra("filterReasonChecked", mReasonChecked);
        intent.putExtra("filterDatesSelected", mDatesSelected);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a result that carries no extras leaves the previous selection
        // in place.
        if (requestCode == DATE_REQUEST_CODE && data != null && data.getExtras() != null) {
            mDatesSelected = data.getBooleanArrayExtra("FILTERS_EXTRA_DATA_SELECTED");
        }

        if (requestCode == REASONS_REQUEST_CODE && data != null && data.getExtras() != null) {
            mReasonChecked = data.getBooleanArrayExtra("FILTERS_EXTRA_DATA_SELECTED");
        }

        if (requestCode == CONSISTENCY_REQUEST_CODE && data != null && data.getExtras() != null) {
            mStatus = data.getBooleanArrayExtra("FILTERS_EXTRA_DATA_SELECTED");
        }
    }

    /**
     * Marks the dates section active when at least one flag is true; a null or all-false array
     * leaves it off. The reasons and consistency buttons below follow the same rule.
     */
    private void updateDateButton() {
        setFilterState(R.id.layoutZenFiltersDates, false);
        if (mDatesSelected != null) {
            for (boolean dateSelected : mDatesSelected) {
                if (dateSelected) {
                    setFilterState(R.id.layoutZenFiltersDates, true);
                    break;
                }
            }
        }
    }

    private void updateReasonsButton() {
        setFilterState(R.id.layoutZenFiltersReasons, false);
        if (mReasonChecked != null) {
            for (boolean reasonChecked : mReasonChecked) {
                if (reasonChecked) {
                    setFilterState(R.id.layoutZenFiltersReasons, true);
                    break;
                }
            }
        }
    }

    private void updateConsistencyButton() {
        setFilterState(R.id.layoutZenFiltersConsistency, false);
        if (mStatus != null) {
            for (boolean statusChecked : mStatus) {
                if (statusChecked) {
                    setFilterState(R.id.layoutZenFiltersConsistency, true);
                    break;
                }
            }
        }
    }

    /**
     * Needs a non-null array of at least three flags. Selecting all or none adds no filter. For
     * example, flags {true, false, true} give ( consistency < 40 OR consistency >= 61 ), in
     * parentheses so that a clause joined after it with AND applies to both bounds.
     */
    private ComplexFilter.Builder getBuilderFromConsistency(boolean[] status) {
        // Branches test the widest combinations first, and at most one runs. Adjacent bands merge
        // into a single bound: flags {false, true, true} give consistency >= 40.
        ComplexFilter.Builder builder = new ComplexFilter.Builder();
        if (status[2] && status[1] && status[0]) {
            // every status selected: no consistency filter
        } else if (status[2] && status[1]) {
            ArrayList<String> consistency = new ArrayList<>();
            consistency.add("40");
            builder.addFilter(new Filter("consistency", consistency, ">="));
        } else if (status[2] && status[0]) {
            ArrayList<String> consistency = new ArrayList<>();
            consistency.add("40");
            builder.addRequest("(");
            builder.addFilter(new Filter("consistency", consistency, "<"));
            builder.addLink("OR");
            consistency.clear();
            consistency.add("61");
            builder.addFilter(new Filter("consistency", consistency, ">="));
            builder.addRequest(")");
        } else if (status[1] && status[0]) {
            ArrayList<String> consistency = new ArrayList<>();
            consistency.add("61");
            builder.addFilter(new Filter("consistency", consistency, "<"));
        } else if (status[2]) {
            ArrayList<String> consistency = new ArrayList<>();
            consistency.add("61");
            builder.addFilter(new Filter("consistency", consistency, ">="));
        } else if (status[1]) {
            // The middle band alone needs two bounds joined by AND, 40 <= consistency < 61,
            // without parentheses.
            ArrayList<String> consistency = new ArrayList<>();
            consistency.add("40");
            builder.addFilter(new Filter("consistency", consistency, ">="));
            builder.addLink("AND");
            consistency.clear();
            consistency.add("61");
            builder.addFilter(new Filter("consistency", consistency, "<"));
        } else if (status[0]) {
            ArrayList<String> consistency = new ArrayList<>();
            consistency.add("40");
            builder.addFilter(new Filter("consistency", consistency, "<"));
        }
        return builder;
    }

    /**
     * Flag i selects mReasons.get(i), so the array must not be longer than mReasons. Flags {true,
     * false, true} over reasons with ids 5, 8 and 9 pass ["5", "9"] to addInRequest for reason_id.
     * A non-null array with no true flag still adds the clause with an empty list; null adds
     * nothing.
     */
    private ComplexFilter.Builder getBuilderFromReasons(boolean[] reasonChecked) {
        ComplexFilter.Builder builder = new ComplexFilter.Builder();
        ArrayList<String> reasonId = new ArrayList<>();
        if (reasonChecked != null) {
            for (int i = 0; i < reasonChecked.length; i++) {
                if (reasonChecked[i]) {
                    reasonId.add(String.valueOf(mReasons.get(i).getId()));
                }
            }
            builder.addInRequest("reason_id", reasonId);
        }
        return builder;
    }

    /**
     * Each selected date's millisecond value is formatted as yyyy-MM-dd HH:mm:ss in the device's
     * default time zone and matched against end_time. The loop runs over mDates, so datesSelected
     * needs at least as many entries. Null adds no clause; a non-null array with no true flag
     * still calls addInRequest with an empty list.
     */
    private ComplexFilter.Builder getBuilderFromDates(boolean[] datesSelected){
        ComplexFilter.Builder builder = new ComplexFilter.Builder();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ArrayList<String> endTime = new ArrayList<>();
        if (datesSelected != null) {

            for (int i = 0; i < mDates.length; i++) {
                if (datesSelected[i]) {
                    endTime.add(format.format(mDates[i]));
                }
            }
            builder.addInRequest("end_time", endTime);
            return builder;
        }
        return builder;
    }
}
