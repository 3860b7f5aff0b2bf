/*
 * Loads one stress context, one reason and one coach session for the detail screen, and saves or
 * removes a session, passing each loaded object to the attached view. Each load subscribes to a
 * data manager observable on the io scheduler, receives onNext on the Android main thread and adds
 * its subscription to one shared composite, which detachView unsubscribes. Once that composite is
 * unsubscribed, RxJava unsubscribes any subscription added later at once, so loads after detach do
 * nothing on this instance.
 */
package com.selrofen.feel.ui.detail;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.service.PoService;
import com.selrofen.feel.ui.base.BasePresenter;
import com.selrofen.oxymeterble.BleMessageService;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DetailZenPresenter extends BasePresenter<DetailZenView> {

    private final DataManager mDataManager;

    private CompositeSubscription mCompositeSubscription;

    /**
     * Construction also sends a RELEASE message with a null payload to the PoService, so that
     * message goes out every time a presenter is built.
     */
    @Inject
    public DetailZenPresenter(DataManager dataManager, PoService poService) {
        this.mDataManager = dataManager;
        mCompositeSubscription = new CompositeSubscription();
        poService.sendMessageToService(BleMessageService.Input.RELEASE, null);
    }

    @Override
    public void attachView(DetailZenView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops pending callbacks from reaching a view that has gone.
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }

    public void loadContextStress(int id) {
        checkViewAttached();
        // The position of subscribeOn in the chain does not matter: the query runs on io, and
        // results still arrive on the main thread because of observeOn.
        Subscription subscription = mDataManager.getContextStress(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ContextStress>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContextStress contextStress) {
                        // Runs once for each item the observable emits; the view receives nothing
                        // on completion or on error.
                        getMvpView().loadContextStress(contextStress);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void loadReason(int id) {
        checkViewAttached();
        Subscription subscription = mDataManager.getReason(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Reason>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Reason reason) {
                        getMvpView().loadReason(reason);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void loadSession(Integer sessionId) {
        checkViewAttached();
        Subscription subscription = mDataManager.getStressCoachSession(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoachSession>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StressCoachSession session) {
                        getMvpView().loadSession(session);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void updateStressCoach(StressCoachSession stressCoach) {
        checkViewAttached();
        // The session emitted by the save goes nowhere; the subscription is held in the composite
        // like the loads, so detachView unsubscribes it too.
        Subscription subscription = mDataManager.saveStressCoachSession(stressCoach)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressCoachSession>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StressCoachSession stressCoachSession) {

                    }
                });
        mCompositeSubscription.add(subscription);
    }

    public void removeSession(int sessionId) {
        // Unlike the other methods, this makes no view check and adds nothing to the composite; it
        // only forwards the id to the data manager.
        mDataManager.removeStressCoachSession(sessionId);
    }
}
