package com.selrofen.feel.ui.register;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Presenter of the profile form; reads and saves the user through DataManager.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    private final DataManager mDataManager;
    private Subscription mSubscription;

    @Inject
    public RegisterPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(RegisterView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
