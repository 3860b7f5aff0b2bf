/*
 * Presenter for the menu fragment that keeps the activity context and DataManager, passes attach
 * and detach to BasePresenter, and cancels its single subscription on detach when one is held.
 */
package com.selrofen.feel.ui.menu;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Presenter of Menu Fragment
 */
public class FragmentMenuPresenter extends BasePresenter<FragmentMenuView> {

    private final Context mContext;
    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public FragmentMenuPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(FragmentMenuView mvpView) {
        super.attachView(mvpView);
    }


    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

}
