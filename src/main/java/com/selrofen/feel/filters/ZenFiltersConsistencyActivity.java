/*
 * Screen for choosing low, medium and high consistency with three toggle buttons. onCreate sizes
 * the toolbar from the screen height and wires a listener on each toggle that mirrors its state
 * into a boolean field. It then reads an optional selected-flags array from the intent and applies
 * it through updateUi. The back button returns an empty result, while the check button writes the
 * flags back in low, mid, high order and returns them under FILTERS_EXTRA_DATA_SELECTED. Both
 * paths pass CONSISTENCY_REQUEST_CODE as the result code.
 */
package com.selrofen.feel.filters;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.selrofen.feel.R;
import com.selrofen.feel.ui.base.BaseActivity;

public class ZenFiltersConsistencyActivity extends BaseActivity
{

    private Unbinder mUnbinder;
    private ToggleButton mToggleButtonLow;
    private ToggleButton mToggleButtonHigh;
    private ToggleButton mToggleButtonMid;

    private boolean isLowChecked;
    private boolean isHighChecked;
    private boolean isMidChecked;

    /**
     * Index 0 is low, 1 is mid and 2 is high; null when the intent carried no array.
     */
    private boolean[] statusNew;

    @BindView ( R.id.toolbar )
    Toolbar mToolbar;
    @BindView ( R.id.title_toolbar )
    TextView mTitleToolbar;
    @BindView ( R.id.toolbar_back_button )
    ImageView mToolbarBack;
    @BindView ( R.id.toolbar_check_button )
    ImageView mToolbarCheck;

    /**
     * Each listener keeps its field equal to its toggle, so onClickFiltersValidate reads these
     * fields instead of the buttons.
     */
    private CompoundButton.OnCheckedChangeListener mToggleButtonLowListener = new CompoundButton.OnCheckedChangeListener () {
        @Override
        public void onCheckedChanged( CompoundButton compoundButton, boolean isChecked ){
            ZenFiltersConsistencyActivity.this.isLowChecked = isChecked;
        }
    };
    private CompoundButton.OnCheckedChangeListener mToggleButtonMidListener = new CompoundButton.OnCheckedChangeListener () {
        @Override
        public void onCheckedChanged( CompoundButton compoundButton, boolean isChecked ){
            ZenFiltersConsistencyActivity.this.isMidChecked = isChecked;
        }
    };
    private CompoundButton.OnCheckedChangeListener mToggleButtonHighListener = new CompoundButton.OnCheckedChangeListener () {
        @Override
        public void onCheckedChanged( CompoundButton compoundButton, boolean isChecked ){
            ZenFiltersConsistencyActivity.this.isHighChecked = isChecked;
        }
    };

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ){
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_zen_filter_consistency );
        // Binding must happen before the toolbar buttons are resized below; the Unbinder is kept
        // for onDestroy.
        mUnbinder = ButterKnife.bind ( this );

        // Example: a screen height of 1920 px gives a toolbar of floor(0.2 × 1920) = 384 px and
        // icons of floor(0.4 × 384) = 153 px.
        Display display = getWindowManager ().getDefaultDisplay ();
        Point size = new Point ();
        display.getSize ( size );
        int height = size.y;
        //Toolbar
        int newToolbarHeight = ( int ) (Math.floor ( 0.2 * height )); // Pourcentage de la toolbar en fonction de la hauteur
        AppBarLayout appBar = findViewById ( R.id.filter_consistency_toolbar );
        appBar.getLayoutParams ().height = newToolbarHeight;
        int newImageViewHeight = ( int ) (Math.floor ( 0.4 * newToolbarHeight )); // Pourcentage de la toolbar en fonction de la hauteur
        ImageView toolbarLogo = findViewById ( R.id.toolbar_logo );
        toolbarLogo.getLayoutParams ().height = newImageViewHeight;
        mToolbarBack.getLayoutParams ().height = newImageViewHeight;
        mToolbarCheck.getLayoutParams ().height = newImageViewHeight;
        mToolbarBack.setVisibility ( View.VISIBLE );
        mToolbarCheck.setVisibility ( View.VISIBLE );

        //Toolbar Action
        setSupportActionBar ( mToolbar );
        getSupportActionBar ().setDisplayShowTitleEnabled ( false );
        getSupportActionBar ().setDisplayHomeAsUpEnabled ( false );

        mToggleButtonLow = findViewById ( R.id.toggleZenFilterConsistencyLow );
        mToggleButtonMid = findViewById ( R.id.toggleZenFilterConsistencyMedium );
        mToggleButtonHigh = findViewById ( R.id.toggleZenFilterConsistencyHigh );

        // Listeners are attached before updateUi runs, so the setChecked calls there update the
        // boolean fields too.
        mToggleButtonLow.setOnCheckedChangeListener ( mToggleButtonLowListener );
        mToggleButtonMid.setOnCheckedChangeListener ( mToggleButtonMidListener );
        mToggleButtonHigh.setOnCheckedChangeListener ( mToggleButtonHighListener );

        mTitleToolbar.setText ( getString ( R.string.zenFiltersTitleConsistency ) );


        // When the extra is absent, getBooleanArrayExtra returns null and updateUi unchecks all
        // three toggles.
        if (getIntent () != null) {
            statusNew = getIntent ().getBooleanArrayExtra ( MercuActivityFilters.FILTERS_EXTRA_DATA_SELECTED );
        }

        //Update UI here
        updateUi ();

    }

    @Override
    protected void onDestroy(){
        mUnbinder.unbind ();
        super.onDestroy ();
    }

    /**
     * Method to reinit UI with current filter state.
     */
    private void updateUi(){
        if (statusNew == null) {
            mToggleButtonLow.setChecked ( false );
            mToggleButtonMid.setChecked ( false );
            mToggleButtonHigh.setChecked ( false );
        } else {
            // A received array must have at least three entries, or indexing here throws.
            mToggleButtonLow.setChecked ( statusNew[0] );
            mToggleButtonMid.setChecked ( statusNew[1] );
            mToggleButtonHigh.setChecked ( statusNew[2] );
        }
    }

    /**
     * Both the system back key and the toolbar back icon end here, and leave without returning any
     * selection.
     */
    @Override
    @OnClick ( R.id.toolbar_back_button )
    public void onBackPressed(){
        onClickFiltersBack ();
    }

    @OnClick ( R.id.toolbar_check_button )
    public void onCheckPressed(){
        onClickFiltersValidate ();
    }

    public void onClickFiltersBack(){
        setResult ( ZenFiltersMenuActivity.CONSISTENCY_REQUEST_CODE, new Intent () );
        finish ();
    }

    public void onClickFiltersValidate(){
        // With no incoming array, a new all-false array of three is created; otherwise the
        // received array is overwritten in place.
        if (statusNew == null) {
            statusNew = new boolean[3];
            for (int i = 0; i < statusNew.length; i++)
                statusNew[i] = false;
        }
        statusNew[0] = isLowChecked;
        statusNew[1] = isMidChecked;
        statusNew[2] = isHighChecked;

        Intent intentResult = new Intent ();
        // The caller finds the three flags under the same key it used to send them.
        intentResult.putExtra ( MercuActivityFilters.FILTERS_EXTRA_DATA_SELECTED, statusNew );
        setResult ( ZenFiltersMenuActivity.CONSISTENCY_REQUEST_CODE, intentResult );
        finish ();
    }

}
