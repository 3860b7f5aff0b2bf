/*
 * Base activity for filter screens that switches a filter tile between its selected and unselected
 * look. A tile is a RelativeLayout whose first child is a LinearLayout holding text and image
 * views. setColor must be given a value other than -1 before setFilterState is called, otherwise
 * setFilterState throws. The public FILTERS_EXTRA_* keys name intent extras; the consistency
 * screen reads and returns its selected flags under FILTERS_EXTRA_DATA_SELECTED.
 */
package com.selrofen.feel.filters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.BaseActivity;

public class MercuActivityFilters extends BaseActivity
{

    /**
     * Intent extra keys shared between filter screens; FILTERS_EXTRA_DATA_SELECTED carries a
     * boolean array of selected options.
     */
    public static final String FILTERS_EXTRA_DATA = "FILTERS_EXTRA_DATA";
    public static final String FILTERS_EXTRA_DATA_SELECTED = "FILTERS_EXTRA_DATA_SELECTED";
    public static final String FILTERS_EXTRA_TITLE = "FILTERS_EXTRA_TITLE";
    public static final String FILTERS_EXTRA_COLORS = "FILTERS_EXTRA_COLORS";
    public static final String FILTERS_EXTRA_REQUEST_CODE = "FILTERS_EXTRA_REQUEST_CODE";

    /**
     * -1 means "not set"; passing -1 to setColor puts it back in that state.
     */
    private int color = -1;
    /**
     * Tag values compared with each ImageView's tag to decide which icon shows in each state.
     */
    private static final String SELECTED_TAG = "selected";
    private static final String UNSELECTED_TAG = "unselected";

    /**
     * Method to set mercu color
     *
     * @param color mercu color
     */
    public void setColor( int color ){
        this.color = color;
    }

    public int getColor() { return color; }

    /**
     * Method to define a filter as selected or not.
     *
     * @param relativeLayoutId Relative layout id.
     * @param state            True if filter selected / false else.
     */
    public void setFilterState( final int relativeLayoutId, final boolean state ){
        // Guard: the tile styling is refused until a color has been stored.
        if (color == -1) {
            throw new IllegalArgumentException ("Color must be initialized");
        }
        else {
            if (state) {
                // Selected tiles get the roundedtextviewzen background, unselected ones
                // rounded_corners.
                findViewById(relativeLayoutId).setBackground(ContextCompat.getDrawable(this,R.drawable.roundedtextviewzen));
            } else {
                findViewById(relativeLayoutId).setBackground(ContextCompat.getDrawable(this,R.drawable.rounded_corners));
            }
            // The first child must be a LinearLayout; only its direct children are visited, so
            // nested views keep their style.
            RelativeLayout layout = findViewById ( relativeLayoutId );
            for (int ii = 0; ii < ( (LinearLayout) layout.getChildAt ( 0 ) ).getChildCount (); ii++) {
                if (( (LinearLayout) layout.getChildAt ( 0 ) ).getChildAt ( ii ) instanceof TextView) {
                    TextView currentTextView = (TextView) ( (LinearLayout) layout.getChildAt ( 0 ) ).getChildAt ( ii );
                    // Selected text turns white and bold; unselected text uses feel_green_2 at
                    // normal weight.
                    if (state) {
                        currentTextView.setTextColor ( getResources ().getColor ( android.R.color.white ) );
                        currentTextView.setTypeface ( null, Typeface.BOLD );
                    } else {
                        currentTextView.setTextColor ( getResources ().getColor ( R.color.feel_green_2 ) );
                        currentTextView.setTypeface ( null, Typeface.NORMAL );
                    }
                }
                if (( (LinearLayout) layout.getChildAt ( 0 ) ).getChildAt ( ii ) instanceof ImageView) {
                    ImageView currentImageView = (ImageView) ( (LinearLayout) layout.getChildAt ( 0 ) ).getChildAt ( ii );
                    if (state) {
                        // Every ImageView in the row must carry a non-null tag. In the selected
                        // state the "selected" icon shows and the "unselected" one is removed from
                        // layout; images with any other tag are left untouched.
                        if (currentImageView.getTag ().equals ( SELECTED_TAG )) {
                            currentImageView.setVisibility ( View.VISIBLE );
                        }
                        if (currentImageView.getTag ().equals ( UNSELECTED_TAG )) {
                            currentImageView.setVisibility ( View.GONE );
                        }
                    } else {
                        if (currentImageView.getTag ().equals ( UNSELECTED_TAG )) {
                            currentImageView.setVisibility ( View.VISIBLE );
                        }
                        if (currentImageView.getTag ().equals ( SELECTED_TAG )) {
                            currentImageView.setVisibility ( View.GONE );
                        }
                    }

                }
            }
        }
    }

}
