/*
 * Shows a checkable list of ModelForList items passed in through the launching intent and returns
 * the user's choice to the caller. onCreate sizes the toolbar from the screen height and reads the
 * models, an optional array of checked flags, a request code and a title from the intent. It then
 * hands the list and that same flag array to a FiltersRecyclerAdapter, and row clicks write into
 * the shared array, so the adapter sees the new states when it rebinds. Validating returns the
 * array under FILTERS_EXTRA_DATA_SELECTED, going back returns an empty intent, and both set the
 * request code read from the intent as the result code.
 */
package com.selrofen.feel.filters;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

public class FiltersListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_toolbar)
    TextView mTitleToolbar;
    @BindView(R.id.toolbar_back_button)
    ImageView mToolbarBack;
    @BindView(R.id.toolbar_check_button)
    ImageView mToolbarCheck;

    /**
     * Stays -1 when the intent carries no request code; it is used as the result code on exit.
     */
    private int mRequestCode = -1;
    private ArrayList<ModelForList> mModels;
    /**
     * One flag per model, in the order of the unfiltered list; the adapter holds this same array.
     */
    private boolean[] mModelsChecked;
    private FiltersRecyclerAdapter mFiltersRecyclerAdapter;
    private EditText mEditTextSearch;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_list);
        mUnbinder = ButterKnife.bind(this);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        //toolbar height
        // The toolbar is 20% of the screen height, rounded down: a 1920 px tall screen gives 384.
        int toolbarHeight = (int) Math.floor(height * 0.2);
        ((AppBarLayout) findViewById(R.id.filter_list_toolbar)).getLayoutParams().height = toolbarHeight;

        // Toolbar icons are 40% of the toolbar height, rounded down: 384 gives 153.
        int toolbarLogoSize = (int) Math.floor(toolbarHeight * 0.4);
        ((ImageView) findViewById(R.id.toolbar_logo)).getLayoutParams().height = toolbarLogoSize;
        mToolbarBack.getLayoutParams().height = toolbarLogoSize;
        mToolbarCheck.getLayoutParams().height = toolbarLogoSize;
        mToolbarBack.setVisibility(View.VISIBLE);
        mToolbarCheck.setVisibility(View.VISIBLE);

        // Toolbar setup
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mEditTextSearch = findViewById(R.id.editTextFoodstuffsSearch);

        // We get the booleans from the intent extra
        if (getIntent() != null) {
            mModelsChecked = getIntent().getBooleanArrayExtra("FILTERS_EXTRA_DATA_SELECTED");
            mRequestCode = getIntent().getIntExtra("FILTERS_EXTRA_REQUEST_CODE", -1);
            mModels = getIntent().getParcelableArrayListExtra("FILTERS_EXTRA_DATA");
            mTitleToolbar.setText(getIntent().getStringExtra("FILTERS_EXTRA_TITLE"));
        }

        // Without a selection array from the caller, every model starts unchecked.
        if (mModelsChecked == null) {
            mModelsChecked = new boolean[mModels.size()];
        }

        // Set up recycler list
        RecyclerView recyclerView = findViewById(R.id.main_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFiltersRecyclerAdapter = new FiltersRecyclerAdapter(mModels, mModelsChecked);
        mFiltersRecyclerAdapter.setOnItemClickListener(new FiltersRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, boolean isChecked) {
                // position is the index in the unfiltered list, as the adapter reports it, so it
                // stays valid while a search narrows the rows.
                mModelsChecked[position] = isChecked;
            }
        });
        recyclerView.setAdapter(mFiltersRecyclerAdapter);

        // The search field is only shown for lists of type 0
        if (mModels != null && mModels.size() > 0 && mModels.get(0).getType() == 0) {
            mEditTextSearch.setVisibility(View.VISIBLE);
            mEditTextSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit starts a new filter over the full list; the filter also trims the
                    // text and lower-cases it again before matching labels.
                    String text = mEditTextSearch.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    mFiltersRecyclerAdapter.getFilter().filter(text);
                }
            });
        } else {
            mEditTextSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the toolbar back button and also overriding the system back key, so both leave
     * through onClickFiltersBack without returning any selection.
     */
    @OnClick(R.id.toolbar_back_button)
    @Override
    public void onBackPressed() {
        onClickFiltersBack();
    }

    @OnClick(R.id.toolbar_check_button)
    public void onCheckPressed() {
        onClickFiltersValidate();
    }

    @Override
    protected void onDestroy() {
        // Views bound by ButterKnife are released before the activity is torn down.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Sends an intent without selection data, so the caller gets no checked array back.
     */
    public void onClickFiltersBack() {
        Intent data = new Intent();
        this.setResult(mRequestCode, data);
        this.finish();
    }

    /**
     * Returns the whole flag array, including rows hidden by the current search.
     */
    public void onClickFiltersValidate() {
        Intent data = new Intent();
        data.putExtra("FILTERS_EXTRA_DATA_SELECTED", mModelsChecked);
        this.setResult(mRequestCode, data);
        this.finish();
    }

}
