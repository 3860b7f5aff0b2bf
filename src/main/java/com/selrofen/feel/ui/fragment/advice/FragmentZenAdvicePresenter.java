/*
 * Loads the advices of one category and passes them to the attached FragmentZenAdviceView. The
 * DataManager stream is subscribed on the io scheduler and observed on the main thread, so its
 * callbacks touch the view on the UI thread. The subscription is kept so that detachView can
 * cancel it.
 */
package com.selrofen.feel.ui.fragment.advice;

import android.content.Context;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.remote.models.advice.Advices;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FragmentZenAdvicePresenter extends BasePresenter<FragmentZenAdviceView> {

    private final DataManager mDataManager;
    private final Context mContext;
    private Subscription mSubscription;

    @Inject
    public FragmentZenAdvicePresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
    }

    @Override
    public void attachView(FragmentZenAdviceView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops further onNext, onError and onCompleted calls once the view is gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void getAdvices(String category){
        // Every terminal path dismisses the progress dialog, and onError shows nothing else.
        // onNext dismisses before updating, so the list appears with the dialog already closed.
        mSubscription = mDataManager.getAdvices(category).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Advices>() {
            @Override
            public void onCompleted() {
                // A category name that matches none completes with no advices.
                getMvpView().dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                getMvpView().dismissProgress();
            }

            @Override
            public void onNext(Advices advices) {
                getMvpView().dismissProgress();
                getMvpView().updateList(advices);
            }
        });
    }
}
