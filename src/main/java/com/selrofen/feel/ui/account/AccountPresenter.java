/*
 * Presenter that loads the user and the specialist from DataManager and hands each result to the
 * attached AccountView. Each load queries on an IO thread, delivers on the main thread, and adds
 * its subscription to one shared CompositeSubscription. detachView unsubscribes that composite,
 * which stops every pending load from reaching the view. In RxJava 1, anything added to a
 * composite after unsubscribe is unsubscribed at once, so loads started after detaching never
 * deliver.
 */
package com.selrofen.feel.ui.account;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AccountPresenter extends BasePresenter<AccountView> {

    private final DataManager mDataManager;

    /**
     * Shared by both loads, and repeated calls keep adding subscriptions until detachView.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    @Inject
    public AccountPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(AccountView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribes every load still running, the user's and the specialist's.
        mSubscription.unsubscribe();
    }

    public void loadUser() {
        // The base class's attached-view check runs before any query starts, so the activity calls
        // loadUser only after attachView.
        checkViewAttached();
        // subscribeOn sends the query to an IO thread, and observeOn brings onNext back to the
        // main thread for the view calls.
        mSubscription.add(mDataManager.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        //.. not needed
                    }

                    @Override
                    public void onError(Throwable e) {
                        //.. not needed
                    }

                    @Override
                    public void onNext(User user) {
                        // Calls into the activity only while the subscription is alive, which
                        // detachView ends.
                        getMvpView().loadUser(user);
                    }
                }));
    }

    public void loadSpecialist() {
        checkViewAttached();
        mSubscription.add(mDataManager.getSpecialist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Specialist>() {
                    @Override
                    public void onCompleted() {
                        //.. not needed
                    }

                    @Override
                    public void onError(Throwable e) {
                        //.. not needed
                    }

                    @Override
                    public void onNext(Specialist specialist) {
                        // Same path as the user load; each emitted specialist refreshes the
                        // contact card.
                        getMvpView().loadSpecialist(specialist);
                    }
                }));
    }
}
