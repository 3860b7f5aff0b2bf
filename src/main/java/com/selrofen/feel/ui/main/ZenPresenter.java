/*
 * Loads and saves stress goals, the stress coach record and the evaluation through DataManager,
 * and builds the intent that opens the app's store listing. Each load or save subscribes to an
 * Observable from DataManager on the io scheduler, receives results on the main thread and
 * forwards them to the attached ZenView; errors and completion are ignored. Every subscription
 * goes into one CompositeSubscription that detachView cancels, so a view must be attached before
 * the loads that call back into it. Reminder flags are changed either on the latest coach record
 * or in bulk through DataManager.
 */
package com.selrofen.feel.ui.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.Evaluation;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of Zen
 * </p>
 * Loads and saves stress goals, stress coach and evaluation data for the view.
 */
public class ZenPresenter extends BasePresenter<ZenView> {
    private final DataManager mDataManager;
    private final Context mContext;
    /**
     * Holds every pending request so detachView can cancel them together. It is created only in
     * the constructor, and an RxJava 1 composite that has been unsubscribed cancels anything added
     * to it later at once, so requests made after detachView never deliver.
     */
    private CompositeSubscription mCompositeSubscription;

    @Inject
    public ZenPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void attachView(ZenView mvpView) {
        super.attachView(mvpView);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancelling here stops pending requests from calling back into a view that is gone.
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
    }

    public void loadStressGoals() {
        // checkViewAttached comes first because onNext calls getMvpView(); the result arrives on
        // the main thread, where the view may update its widgets.
        checkViewAttached();
        // subscribeOn applies to the whole chain wherever it sits, so the DataManager work runs on
        // io even though observeOn is written first.
        mCompositeSubscription.add(mDataManager.getLastStressGoals()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StressGoals>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are dropped: the view gets no callback and keeps what it already
                    // shows.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(StressGoals stressGoals) {
                        getMvpView().loadStressGoals(stressGoals);
                    }
                }));

    }

    /**
     * Saves the goals and hands the value emitted by the save to refreshView only when isValidate
     * is true.
     */
    public void saveStressGoals(StressGoals stressGoals, boolean isValidate) {
        mCompositeSubscription.add(mDataManager.saveStressGoals(stressGoals)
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
                    public void onNext(StressGoals goals) {
                        // Example: saveStressGoals(goals, false) stores the goals and leaves the
                        // screen as it is; with true the view is redrawn from the emitted value.
                        if (isValidate)
                            getMvpView().refreshView(goals);
                    }
                }));
    }

    /**
     * Fetches the goals whose created-at matches the given date string, in whatever format
     * DataManager compares against, and passes them to handleValidate.
     */
    public void getStressGoalsAtDate(String date) {
        mCompositeSubscription.add(mDataManager.getStressGoalsWhereCreatedAt(date)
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
                        getMvpView().handleValidate(stressGoals);
                    }
                }));
    }

    /**
     * Reads the latest coach record, sets its reminder flag and saves it through
     * updateStressCoach. The save is a second subscription, started from onNext on the main
     * thread.
     */
    public void updateLastStressCoach(boolean active) {
        mCompositeSubscription.add(mDataManager.getLastStressCoach()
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
                        // Example: updateLastStressCoach(true) stores zenReminder 1 on the last
                        // coach record; false stores 0.
                        stressCoach.setZenReminder(active ? 1 : 0);
                        updateStressCoach(stressCoach);
                    }
                }));
    }

    public void updateStressCoach(StressCoach stressCoach) {
        // Called before the save, so this method needs an attached view just like loadStressGoals,
        // including when it is reached from updateLastStressCoach.
        checkViewAttached();
        mCompositeSubscription.add(mDataManager.saveStressCoach(stressCoach)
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
                }));
    }

    public void updateAllZenReminders(boolean active) {
        // A direct call with no subscription, so detachView has nothing to cancel for it.
        mDataManager.setZenReminderActiveAll(active);
    }


    public void resetAllZenReminders(boolean reset) {
        // Resets all reminders through DataManager with the same direct call pattern as
        // updateAllZenReminders.
        mDataManager.initZenReminderAll();
    }

    public void getEvaluation() {

        // The loaded evaluation opens the view's evaluation dialog on the main thread.
        mCompositeSubscription.add(mDataManager.getEvaluation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Evaluation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Evaluation evaluation) {
                        getMvpView().displayEvaluationDialog(evaluation);
                    }
                }));
    }

    public void saveEvaluation(Evaluation evaluation) {
        // No view callback follows the save; the subscription is kept only so detachView can
        // cancel it.
        mCompositeSubscription.add(mDataManager.saveEvaluation(evaluation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Evaluation>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Evaluation evaluation) {
                    }
                }));
    }

    public Context getContext() {
        return mContext;
    }

    public Intent getMarketIntent() {
        // Prefers the store app installed under package com.android.vending and otherwise falls
        // back to a web page that a browser can open.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selrofen.feel"));
        final PackageManager pm = mContext.getPackageManager();
        boolean googlePlayInstalled = false;
        // Lists every activity that can handle the market scheme; the loop stops at the first one
        // owned by the store package.
        final List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                final ActivityInfo otherAppActivity = otherApp.activityInfo;
                final ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // Together these flags start the store in its own task, reset that task if needed
                // and clear activities above the target, so the listing shows on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component pins the intent to that activity, so no chooser appears
                // even when other apps also handle the scheme.
                intent.setComponent(componentName);

                googlePlayInstalled = true;
                break;
            }
        }
        // Example: on a device without the store package the query returns nothing or only other
        // apps, the flag stays false, and the https intent is returned without the flags above.
        if (!googlePlayInstalled) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selrofen.feel"));
        }
        return intent;
    }
}
