/*
 * Runs the tutorial's data loads off the main thread and hands results to the attached view. Each
 * method subscribes to a DataManager stream on the IO scheduler with delivery on the main thread.
 * Every subscription is kept in one composite that detachView unsubscribes. Errors and completion
 * are ignored, so a failed load leaves the view unchanged.
 */
package com.selrofen.feel.ui.tutorial;

import android.view.View;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Tutorial presenter (MVP design pattern)
 */

public class TutorialPresenter extends BasePresenter<TutorialView> {

    private final DataManager mDataManager;
    /**
     * Holds every pending subscription; once unsubscribed in detachView, the composite also
     * unsubscribes anything added later.
     */
    private CompositeSubscription mCompositeSubscription;

    @Inject
    public TutorialPresenter(DataManager dataManager) {
        this.mDataManager = dataManager;
        this.mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void attachView(TutorialView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }

    public void loadUser() {
        checkViewAttached();
        // subscribeOn runs the query on the IO pool, and observeOn delivers onNext on the main
        // thread, where the view is touched.
        mCompositeSubscription.add(mDataManager.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override public void onCompleted() {
                        // Nothing to do here
                    }

                    @Override public void onError(Throwable e) {
                        // Nothing to do here
                    }

                    @Override public void onNext(User user) {
                        getMvpView().loadUser(user);
                    }
                }));
    }

    /**
     * The view is final so the callback can pass the same clicked view back to the activity.
     */
    public void handleClick(final View view) {
        checkViewAttached();
        mCompositeSubscription.add(mDataManager.getLastStressCoach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoach>() {
                    @Override public void onCompleted() {
                        // Nothing to do here
                    }

                    @Override public void onError(Throwable e) {
                        // Nothing to do here
                    }

                    @Override public void onNext(StressCoach stressCoach) {
                        getMvpView().handleClickValidate(stressCoach, view);
                    }
                }));
    }

    /**
     * Saves the record in the background; no result or error is passed to the view.
     */
    public void saveStressCoach(StressCoach stressCoach) {
        checkViewAttached();
        mCompositeSubscription.add(mDataManager.saveStressCoach(stressCoach)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoach>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StressCoach stressCoach) {
                        // nothing to do
                    }
                }));
    }
}
