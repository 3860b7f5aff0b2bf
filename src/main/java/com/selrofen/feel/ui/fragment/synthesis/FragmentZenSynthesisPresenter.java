/*
 * Loads the synthesis screen's data from DataManager with RxJava 1 and hands each result to the
 * attached FragmentZenSynthesisView. Every query is added to one CompositeSubscription, which is
 * created in the constructor and unsubscribed in detachView. The UI-facing queries subscribe on
 * the io scheduler and deliver on the main thread. initZenReminder has no observeOn and never
 * touches the view. Every onError is empty, so a failed query leaves the screen as it was.
 */
package com.selrofen.feel.ui.fragment.synthesis;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.data.remote.models.advice.Advice;
import com.selrofen.feel.data.remote.models.advice.AdviceOption;
import com.selrofen.feel.data.remote.models.advice.Advices;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FragmentZenSynthesisPresenter extends BasePresenter<FragmentZenSynthesisView> {

    private final Context mContext;
    private final DataManager mDataManager;
    private CompositeSubscription mCompositeSubscription;

    @Inject
    public FragmentZenSynthesisPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void attachView(FragmentZenSynthesisView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing cancels any pending loads. The composite is not recreated, and RxJava
        // unsubscribes at once anything added to a composite that is already unsubscribed.
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }

    public void loadData(ComplexFilter complexFilter) {
        // The fragment calls this after attachView, so getMvpView in onNext has a view to call.
        checkViewAttached();
        mCompositeSubscription.add(mDataManager.getStressCoachSession(complexFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<StressCoachSession>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final List<StressCoachSession> listStressCoachSession) {
                        // Each emission reruns the fragment's child setup. Those commits use
                        // replace, so repeated emissions do not pile up fragments.
                        getMvpView().loadStressCoachSession(listStressCoachSession);
                    }
                })
        );
    }

    public void loadDataStressFactors() {
        checkViewAttached();
        mCompositeSubscription.add(mDataManager.getStressCoachSessionReasonCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ReasonsCount>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final ReasonsCount listReasons) {
                        getMvpView().loadStressFactors(listReasons);
                    }
                })
        );
    }

    public void updateStressCoach(final StressCoach stressCoach) {
    }

    public void initZenReminder() {
        // With no observeOn, onNext and the save run on an io thread, which is acceptable here
        // only because nothing in this chain touches the view.
        mCompositeSubscription.add(mDataManager.getLastStressCoach().subscribeOn(Schedulers.io()).subscribe(new Subscriber<StressCoach>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(StressCoach stressCoach) {
                // initZenReminderAll runs on every emission. The first-time flag is changed from 1
                // to 0 and saved once, so later emissions skip the save.
                mDataManager.initZenReminderAll();
                if (stressCoach.getZenReminderFirstTime() == 1) {
                    stressCoach.setZenReminderFirstTime(0);
                    // A bare subscribe() starts the save but is not added to the composite, so
                    // detachView does not cancel it.
                    mDataManager.saveStressCoach(stressCoach).subscribe();
                }
            }
        }));
    }

    /**
     * Chains three reads in order: all sessions, then the last stress coach, then the last stress
     * goals. The one-element arrays carry the session count and the coach out of the anonymous
     * functions, because captured locals must be final. The bloc choice depends only on first: 0
     * shows the first-time bloc and any other value shows the other. That choice is made once per
     * StressGoals emission, so nothing is shown if that query emits nothing.
     */
    public void updateBlueBloc(final int first) {
        final int[] zenCount = new int[1];
        final StressCoach[] lStressCoach = new StressCoach[1];
        mCompositeSubscription.add(mDataManager.getAllStressCoachSession().concatMap(new Func1<List<StressCoachSession>, Observable<StressCoach>>() {
            @Override
            public Observable<StressCoach> call(List<StressCoachSession> stressCoachSessions) {
                zenCount[0] = stressCoachSessions.size();
                return mDataManager.getLastStressCoach();
            }
        }).concatMap(new Func1<StressCoach, Observable<StressGoals>>() {
            @Override
            public Observable<StressGoals> call(StressCoach stressCoach) {
                lStressCoach[0] = stressCoach;
                return mDataManager.getLastStressGoals();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<StressGoals>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(StressGoals stressGoals) {
                if (first == 0)
                    getMvpView().showBlocFirstTime();
                else
                    getMvpView().showBlocNotFirstTime();
            }
        }));

    }

    public void getRandomAdvice(String tag) {
        mCompositeSubscription.add(mDataManager.getAdviceWithOption(tag, AdviceOption.RANDOM)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Advices>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final Advices listAdvices) {
                        // Only the first advice of the random selection for the tag is shown. The
                        // fragment passes "Feel" as the tag.
                        getMvpView().setLatestAdvice(listAdvices.getAdvices().get(0));
                    }
                }));
    }
}
