/*
 * Fetches FAQ questions for a category id through DataManager and hands each result, or null on
 * error, to the attached FaqListView. The fetch runs on the io scheduler and the callbacks on the
 * Android main thread, so showQuestions can touch views. The subscription is kept so detachView
 * can cancel a pending load.
 */
package com.selrofen.feel.ui.faq;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.remote.models.question.Questions;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaqListPresenter extends BasePresenter<FaqListView> {
    private final DataManager mDataManager;
    /**
     * Only the latest load is held; loadQuestions overwrites it on each call, so detachView
     * cancels just the most recent one.
     */
    private Subscription mSubscription;

    @Inject
    public FaqListPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(FaqListView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Null until the first loadQuestions call.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void loadQuestions(int catId){
        mSubscription = mDataManager.getQuestions(catId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Questions>(){
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load still closes the progress dialog: null opens an empty list.
                        getMvpView().showQuestions(null);
                    }

                    @Override
                    public void onNext(Questions questions) {
                        getMvpView().showQuestions(questions);
                    }
                });
    }
}
