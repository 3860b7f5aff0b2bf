/*
 * Loads session data for FragmentZenSessionView off the main thread and hands it back on the main
 * thread. initView fetches a SessionModel and calls setSessionModel; loadView fetches a
 * SessionFilterModel for an optional ComplexFilter and calls showMainView. Every subscription goes
 * into one CompositeSubscription, which detachView cancels.
 */
package com.selrofen.feel.ui.fragment.session;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.viewmodel.SessionFilterModel;
import com.selrofen.feel.data.local.model.viewmodel.SessionModel;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FragmentZenSessionPresenter extends BasePresenter<FragmentZenSessionView> {

    private final DataManager mDataManager;
    private final Context mContext;
    /**
     * Holds every load started by initView and loadView so that detachView can cancel them
     * together.
     */
    private CompositeSubscription mCompositeSubscription;

    @Inject
    public FragmentZenSessionPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void attachView(FragmentZenSessionView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }

    public void initView(ComplexFilter complexFilter) {
        checkViewAttached();
        // subscribeOn runs the query on the io scheduler, and observeOn delivers onNext on the
        // main thread, where the fragment can touch its views.
        Subscription subscription = mDataManager.getSessionModelForFragment(complexFilter).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<SessionModel>() {
            @Override
            public void onNext(SessionModel sessionModel) {

                getMvpView().setSessionModel(sessionModel);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        mCompositeSubscription.add(subscription);
    }

    public void loadView(ComplexFilter complexFilter) {
        checkViewAttached();
        Subscription subscription = mDataManager.getSessionModelForFragmentFilter(complexFilter).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<SessionFilterModel>() {
            @Override
            public void onNext(SessionFilterModel sessionFilterModel) {
                getMvpView().showMainView(sessionFilterModel);

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Passes the removal straight to the data manager without a subscription; the caller reloads
     * afterwards.
     */
    public void removeSession(int idSession) {
        mDataManager.removeStressCoachSession(idSession);
    }
}
