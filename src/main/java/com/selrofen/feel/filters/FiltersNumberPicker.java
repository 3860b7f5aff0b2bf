/*
 * Lets the user pick a threshold on a NumberPicker and a less-or-more direction, then returns both
 * to the caller. onCreate reads the request code, a preselected value and the direction from the
 * intent, builds the picker entries, and shows the matching direction indicator.
 * onClickFiltersBack and onClickFiltersValidate finish the activity with the request code as the
 * result code; validate turns the picker position back into a number, with -1 meaning no filter.
 */
package com.selrofen.feel.filters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.BaseActivity;

import java.util.ArrayList;

public class FiltersNumberPicker extends BaseActivity {

    private int mRequestCode = -1;
    private int mSelected = -1;
    /**
     * 0 selects the less indicator and 1 the more indicator; the click listeners and the intent
     * extra set it.
     */
    private int mMoreLessSelected = 0;

    private NumberPicker mNumberPicker;
    private ArrayList<String> mValues;
    private ImageView mImageViewLess;
    private ImageView mImageViewMore;

    private View.OnClickListener mOnClickListenerLess = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mImageViewLess.setVisibility(View.VISIBLE);
            mImageViewMore.setVisibility(View.INVISIBLE);
            mMoreLessSelected = 0;
        }
    };

    private View.OnClickListener mOnClickListenerMore = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mImageViewLess.setVisibility(View.INVISIBLE);
            mImageViewMore.setVisibility(View.VISIBLE);
            mMoreLessSelected = 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters_number_picker);

        TextView textViewLess = findViewById(R.id.textViewFilterLess);
        mImageViewLess = findViewById(R.id.imageViewBottomLess);
        textViewLess.setOnClickListener(mOnClickListenerLess);
        TextView textViewMore = findViewById(R.id.textViewFilterMore);
        mImageViewMore = findViewById(R.id.imageViewBottomMore);
        textViewMore.setOnClickListener(mOnClickListenerMore);

        // Without extras the defaults stay: request code -1, no preselected value and direction 0.
        if (getIntent().getExtras() != null) {
            mRequestCode = getIntent().getIntExtra("FILTERS_EXTRA_REQUEST_CODE", -1);
            mSelected = getIntent().getIntExtra("FILTERS_EXTRA_DATA", -1);
            mMoreLessSelected = getIntent().getIntExtra("FILTERS_EXTRA_DATA_SELECTED", 0);
            TextView filtersTitle = findViewById(R.id.textViewFiltersTitle);
            filtersTitle.setText(getIntent().getStringExtra("FILTERS_EXTRA_TITLE"));
        }
        // Must run after both indicator images are found, since it changes their visibility.
        updateMoreLessButton();

        mNumberPicker = findViewById(R.id.numberPickerMoreLess);
        mValues = new ArrayList<String>();
        // Entry 0 is the no-filter label, followed by 0, 50, ... 1000, giving 22 entries at
        // positions 0 to 21.
        mValues.add(getString(R.string.no_filter));
        for (int i = 0; i <= 1000; i += 50) {
            mValues.add(String.valueOf(i));
        }

        mNumberPicker.setMinValue(0); //from array first value
        //Specify the maximum value/number of NumberPicker
        mNumberPicker.setMaxValue(mValues.size() - 1); //to array last value
        //Set the value to be displayed
        mNumberPicker.setDisplayedValues(mValues.toArray(new String[mValues.size()]));
        mNumberPicker.setWrapSelectorWheel(false);
        if (mSelected != -1) {
            // A preselected 150 maps to the text "150" at position 4, since the numbers start at
            // position 1.
            mNumberPicker.setValue(mValues.indexOf(String.valueOf(mSelected)));
        }
    }

    private void updateMoreLessButton(){
        if (mMoreLessSelected == 0) {
            mImageViewLess.setVisibility(View.VISIBLE);
            mImageViewMore.setVisibility(View.INVISIBLE);
        } else {
            mImageViewLess.setVisibility(View.INVISIBLE);
            mImageViewMore.setVisibility(View.VISIBLE);
        }
    }

    public void onClickFiltersBack(View view) {
        Intent data = new Intent();
        // The back path returns an intent without extras.
        this.setResult(mRequestCode, data);
        this.finish();
    }

    public void onClickFiltersValidate(View view) {
        Intent data = new Intent();
        int position = mNumberPicker.getValue();
        // Position 0 is the no-filter entry and is returned as -1, the same value that means no
        // preselection on input; position 4, for example, returns 150.
        if (position == 0) {
            data.putExtra("FILTERS_EXTRA_DATA", -1);
        } else {
            data.putExtra("FILTERS_EXTRA_DATA", Integer.valueOf(mValues.get(position)));
        }
        data.putExtra("FILTERS_EXTRA_DATA_SELECTED", mMoreLessSelected);
        this.setResult(mRequestCode, data);
        this.finish();
    }
}
