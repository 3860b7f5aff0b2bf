/*
 * Loads and saves the profile user for RegisterView through DataManager, doing the work on the io
 * scheduler and delivering results on the main thread. loadUser hands each user it receives to
 * showUser. saveUser calls onUserSaved only when the data layer reports true. Both calls keep
 * their subscription in one shared field, which detachView unsubscribes, so the view must be
 * attached before either call.
 */
package com.selrofen.feel.ui.register;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.ui.base.BasePresenter;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the profile form; reads and saves the user through DataManager.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    private final DataManager mDataManager;
    /**
     * Holds only the latest subscription, so a saveUser started while loadUser is still running
     * replaces it, and detachView then cancels only the save.
     */
    private Subscription mSubscription;

    @Inject
    public RegisterPresenter(DataManager dataManager) {
        mDataManager = dataManager;
    }

    @Override
    public void attachView(RegisterView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops later results from reaching getMvpView(), which returns null once
        // the view is detached.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    //load user

    public void loadUser() {
        checkViewAttached();
        mSubscription = mDataManager.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    // An error ends the stream without telling the view, so showUser is never
                    // called and the form keeps its blank fields.
                    @Override
                    public void onError(Throwable e) {
                        // Do nothing
                    }

                    @Override
                    public void onNext(User user) {
                        getMvpView().showUser(user);
                    }
                });
    }

    //save user

    public void saveUser(User user) {
        checkViewAttached();
        mSubscription = mDataManager.saveUser(user)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // nothing
                    }

                    // An error is dropped in the same way, so onUserSaved is not called.
                    @Override
                    public void onError(Throwable e) {
                        // Do nothing
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The form stays open when the row could not be written.
                        if (success) {
                            getMvpView().onUserSaved();
                        }
                    }
                });
    }
}
