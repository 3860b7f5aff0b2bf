package com.selrofen.feel.zen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.ZenReminder;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.utils.NotificationLauncher;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives the daily alarms set by ReminderSettings (extra "zenReminderId"). The reminder is
 * loaded with today's goals and sessions, its message and active state are worked out, and the
 * notification is posted if the reminder is active and the app is in the background.
 */
public class ZenReminderReceiver extends BroadcastReceiver {

    public static final String EXTRA_ZEN_REMINDER_ID = "zenReminderId";

    @Inject
    DataManager mDataManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        Global.get(appContext).getApplicationComponent().inject(this);

        int zenReminderId = intent.getIntExtra(EXTRA_ZEN_REMINDER_ID, 0);

        // The load is asynchronous: goAsync keeps the broadcast alive until it ends.
        final PendingResult pendingResult = goAsync();
        mDataManager.getZenReminder(zenReminderId)
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ZenReminder>() {
                    @Override
                    public void onCompleted() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A missing reminder, goals or stress coach posts nothing.
                        finish();
                    }

                    @Override
                    public void onNext(ZenReminder zenReminder) {
                        zenReminder.updateZenReminder(appContext);
                        NotificationLauncher.launchNotification(zenReminder, appContext);
                    }

                    private void finish() {
                        if (pendingResult != null) pendingResult.finish();
                    }
                });
    }
}
