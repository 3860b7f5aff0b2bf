/*
 * Loads the stress goals for a given day on an IO thread and hands them to the attached view on
 * the main thread. If the day has no goals, a second query for the last stored goals replaces the
 * first subscription, and its result is passed on unchanged. Detaching the view unsubscribes
 * whichever query is current.
 */
package com.selrofen.feel.ui.fragment.history.dailygoals;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import java.util.Date;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentZenDailyGoalsPresenter extends BasePresenter<FragmentZenDailyGoalsView> {

    private final Context mContext;
    private final DataManager mDataManager;
    /**
     * Holds only the latest query; loadLastGoals overwrites it, so detachView cancels the fallback
     * once it has started.
     */
    private Subscription mSubscription;

    @Inject
    public FragmentZenDailyGoalsPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(FragmentZenDailyGoalsView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void loadDailyGoals(Date date) {
        checkViewAttached();

        // subscribeOn runs the query on the IO scheduler and observeOn delivers onNext on the main
        // thread, where view updates are allowed; their order in the chain does not change this.
        mSubscription = mDataManager.getForADayStressGoals(date)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressGoals>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StressGoals stressGoals) {
                        // A null result means the day has no goals, so the last stored goals are
                        // fetched instead.
                        if (stressGoals != null)
                            getMvpView().updateUi(stressGoals);
                        else
                            loadLastGoals();
                    }
                });
    }

    private void loadLastGoals() {
        checkViewAttached();

        mSubscription = mDataManager.getLastStressGoals()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressGoals>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StressGoals stressGoals) {
                        getMvpView().updateUi(stressGoals);
                    }
                });
    }
}
