/*
 * Loads and saves the single Specialist record through DataManager on behalf of a SpecialistView.
 * Each request subscribes on an IO thread and delivers on the Android main thread. Only a loaded
 * record is passed on, to showSpecialistData; save results and any errors are discarded. The
 * latest subscription is kept so that detachView can cancel it.
 */
package com.selrofen.feel.ui.specialist;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialistPresenter extends BasePresenter<SpecialistView> {

    private final DataManager mDataManager;
    /**
     * Holds only the most recent request; starting a save replaces the subscription of an earlier
     * load.
     */
    private Subscription mSubscription;

    @Inject
    public SpecialistPresenter(DataManager dataManager){
        mDataManager = dataManager;
    }

    @Override
    public void attachView(SpecialistView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops a pending request from calling back into a detached view.
        if (mSubscription != null) mSubscription.unsubscribe();
    }


    //save specialist

    public void saveSpecialist(Specialist specialist){
        // Requires an attached view, so callers attach before saving.
        checkViewAttached();

        mSubscription = mDataManager.saveSpecialist(specialist)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Do nothing
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // Do nothing
                    }
                });
    }

    //get specialist

    public void getSpecialist(){

        checkViewAttached();

        mSubscription = mDataManager.getSpecialist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Specialist>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Do nothing
                    }

                    @Override
                    public void onNext(Specialist specialist) {
                        // Runs on the main thread because of observeOn, so the view can update its
                        // widgets directly.
                        getMvpView().showSpecialistData(specialist);
                    }
                });

    }
}
