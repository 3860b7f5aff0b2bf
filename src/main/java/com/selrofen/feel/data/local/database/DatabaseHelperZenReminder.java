/*
 * Stores, reads, lists and deletes zen reminders in the zen_reminder table, each operation wrapped
 * in an RxJava Observable that runs only when subscribed. Every subscription opens a transaction
 * on the shared BriteDatabase, emits a single result and completes, or passes the exception to
 * onError. Saving updates the matching row through getUpdatedZenReminder or inserts a new one, and
 * the list query returns rows ordered by time_id.
 */
package com.selrofen.feel.data.local.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.ZenReminderHelper;
import com.selrofen.feel.data.local.model.database.ZenReminder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperZenReminder implements DatabaseHelperInterface {


    private final BriteDatabase mDb;

    public DatabaseHelperZenReminder(BriteDatabase db) {
        this.mDb = db;
    }

    /**
     * Emits the same object it was given: after an update it is unchanged, after an insert it
     * carries the new row id.
     */
    public Observable<ZenReminder> saveZenReminder(final ZenReminder zenReminder) {
        return Observable.create(new Observable.OnSubscribe<ZenReminder>() {
            @Override
            public void call(Subscriber<? super ZenReminder> subscriber) {
                if(subscriber.isUnsubscribed()) return;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from zen_reminder where id=?", String.valueOf(zenReminder.getId()));
                    if (cursor.moveToFirst()) {
                        ZenReminder zenReminderCurrent = ZenReminderHelper.parseCursor(cursor);
                        // Copies five fields onto the stored row, so any stored field not copied
                        // there keeps its current value.
                        ZenReminder zenReminderNew = getUpdatedZenReminder(zenReminderCurrent, zenReminder);
                        mDb.update(
                                "zen_reminder",
                                ZenReminderHelper.toContentValues(zenReminderNew),
                                "id=?",
                                String.valueOf(zenReminder.getId())
                        );
                    } else {
                        long id = mDb.insert("zen_reminder", ZenReminderHelper.toContentValues(zenReminder));
                        // The long row id is narrowed to an int; for example, row id 12 becomes
                        // 12, but ids above Integer.MAX_VALUE would wrap.
                        zenReminder.setId(Long.valueOf(id).intValue());
                    }
                    cursor.close();
                    transaction.markSuccessful();
                    subscriber.onNext(zenReminder);
                    subscriber.onCompleted();
                    }catch(Exception e){
                    subscriber.onError(e);
                }finally{
                    transaction.end();
                }
                }
        });
    }

    /**
     * Emits the reminder with the given id, or null when no row matches.
     */
    public Observable<ZenReminder> getZenReminder(final int zenReminderId) {
        return Observable.create(new Observable.OnSubscribe<ZenReminder>() {
            @Override
            public void call(Subscriber<? super ZenReminder> subscriber) {
                if(subscriber.isUnsubscribed()) return;
                ZenReminder zenReminder = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from zen_reminder where id=?", String.valueOf(zenReminderId));
                    if (cursor != null){
                        if(cursor.moveToFirst()) {
                            zenReminder = ZenReminderHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();

                    // Here the transaction is ended before emitting rather than in a finally
                    // block, so it is already closed when subscriber code runs.
                    transaction.end();
                    subscriber.onNext(zenReminder);
                    subscriber.onCompleted();
                }catch (Exception e) {
                    // Ends the transaction on failure too, since there is no finally block.
                    transaction.end();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits the number of rows deleted: 1 if a row had this reminder's id, 0 if none did.
     */
    public Observable<Integer> delZenReminder(final ZenReminder zenReminder) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if(subscriber.isUnsubscribed()) return;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try{
                    String[] args = { "" + zenReminder.getId() };
                    int rows = mDb.delete("zen_reminder", "id = ?", args);
                    transaction.markSuccessful();
                    subscriber.onNext(rows);
                    subscriber.onCompleted();
                }catch(Exception e){
                    subscriber.onError(e);
                }finally{
                    transaction.end();

                }
            }
        });
    }

    /**
     * Emits one list, never null: empty when the table has no rows, otherwise every reminder
     * sorted by time_id ascending.
     */
    public Observable<List<ZenReminder>> getAllZenReminder() {
        return Observable.create(new Observable.OnSubscribe<List<ZenReminder>>() {
            @Override
            public void call(Subscriber<? super List<ZenReminder>> subscriber) {
                if(subscriber.isUnsubscribed()) return;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try{
                    List<ZenReminder> zenReminders = new ArrayList<>();
                    Cursor cursor = mDb.query("SELECT * FROM zen_reminder ORDER BY time_id ASC");
                    // moveToFirst guards the do-while, so an empty cursor skips parsing instead of
                    // reading a missing row.
                    if (cursor.moveToFirst()) {
                        do {
                            zenReminders.add(ZenReminderHelper.parseCursor(cursor));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    transaction.markSuccessful();
                    subscriber.onNext(zenReminders);
                    subscriber.onCompleted();
                }catch(Exception e){
                    subscriber.onError(e);
                }finally{
                    transaction.end();
                }
            }
        });
    }

    /**
     * Mutates and returns the current reminder, taking fire time, active flag, message, repeat
     * frequency and time id from the updated one.
     */
    private ZenReminder getUpdatedZenReminder(ZenReminder zenReminderCurrent, ZenReminder zenReminderUpdated){
        zenReminderCurrent.setFireTime(zenReminderUpdated.getFireTime());
        zenReminderCurrent.setIsActive(zenReminderUpdated.getIsActive());
        zenReminderCurrent.setMessage(zenReminderUpdated.getMessage());
        zenReminderCurrent.setRepeatFrequency(zenReminderUpdated.getRepeatFrequency());
        zenReminderCurrent.setTimeId(zenReminderUpdated.getTimeId());
        return zenReminderCurrent;
    }

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.ZEN_REMINDER;
    }
}
