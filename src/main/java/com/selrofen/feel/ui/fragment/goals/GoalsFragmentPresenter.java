/*
 * Reads and saves the StressCoach record for GoalsFragment through DataManager. Each request does
 * its work on the io scheduler and is observed on the main thread. updateSwitch loads the latest
 * record and hands it to the view. The view then calls updateStressCoach to save it. Both requests
 * store their subscription in the same field, and detachView cancels whichever was stored last.
 */
package com.selrofen.feel.ui.fragment.goals;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoalsFragmentPresenter extends BasePresenter<GoalsFragmentView> {

    private final DataManager mDataManager;
    private final Context mContext;
    /**
     * It holds only the most recent request. After updateStressCoach runs, it no longer refers to
     * the load started by updateSwitch.
     */
    private Subscription mSubscription;

    @Inject
    public GoalsFragmentPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(GoalsFragmentView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // This cancels only the subscription currently held in mSubscription.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void updateSwitch(){
        // BasePresenter's attachment check runs first, so the view must be attached before the
        // request starts.
        checkViewAttached();

        // getLastStressCoach's work runs on io, while onNext runs on the main thread, where it can
        // touch the switch.
        mSubscription = mDataManager.getLastStressCoach()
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
                        // onError and onCompleted are empty, so a failed load leaves the switch in
                        // its layout default and no save is triggered.
                        getMvpView().updateSwitch(stressCoach);
                    }
                });
    }

    public void handleClickSwitch(boolean isChecked) {
        // Only the attachment check runs; the checked state is not used.
        checkViewAttached();
    }

    public void updateStressCoach(StressCoach sc){
        checkViewAttached();
        // The saved record passed to onNext is ignored, and errors are dropped, so the caller gets
        // no confirmation either way.
        mSubscription = mDataManager.saveStressCoach(sc)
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

                    }
                });
    }
}
