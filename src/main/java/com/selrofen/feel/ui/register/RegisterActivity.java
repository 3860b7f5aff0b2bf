package com.selrofen.feel.ui.register;

import android.os.Bundle;

import com.selrofen.feel.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * Profile form. Opened from the tutorial to create the user (status 0, with the tag of the device
 * to add), or from the account screen to edit it (status 1, for a result).
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    /**
     * 0 creates the profile, 1 edits it. AccountActivity's menu edit sends no status, so a
     * missing extra means an edit.
     */
    public static final String EXTRA_STATUS = "status";
    /**
     * Tag of the device chosen in the tutorial, sent with status 0.
     */
    public static final String EXTRA_ADD_DEVICE = "addDevice";

    @Inject
    RegisterPresenter mPresenter;

    private int mStatus;
    private String mAddDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //injection
        getActivityComponent().inject(this);

        mPresenter.attachView(this);

        mStatus = getIntent().getIntExtra(EXTRA_STATUS, 1);
        mAddDevice = getIntent().getStringExtra(EXTRA_ADD_DEVICE);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
