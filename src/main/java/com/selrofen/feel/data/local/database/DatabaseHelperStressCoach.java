/*
 * Stores and loads stress coach records in the stress_coach table through a BriteDatabase,
 * wrapping each read or write in an Observable that runs its query inside a transaction only when
 * subscribed. Two lookups return one record: the first row whose type_owned mask covers a
 * requested type, or the last row of the table. Saving upserts by id, either merging fields into
 * an existing row or stamping a creation date and id on a new one. Each operation emits a single
 * item, possibly null for lookups, then completes, or reports a thrown exception through onError.
 */
package com.selrofen.feel.data.local.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.StressCoachHelper;
import com.selrofen.feel.data.local.model.database.StressCoach;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperStressCoach implements DatabaseHelperInterface {

    private final BriteDatabase mDb;

    public DatabaseHelperStressCoach(BriteDatabase database){
        this.mDb = database;
    }

    /**
     * Concatenates typeOwned into the SQL as an int. Example: typeOwned 3 (binary 011) matches a
     * row with type_owned 7 since 7 & 3 = 3, but not one with 5 since 5 & 3 = 1; with typeOwned 0
     * every row matches. Emits the cursor's first match, or null when there is none.
     */
    public Observable<StressCoach> getLastStressCoach(final int typeOwned){
        return Observable.create(new Observable.OnSubscribe<StressCoach>() {
            @Override
            public void call(Subscriber<? super StressCoach> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                StressCoach stressCoach = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // type_owned is a bit mask: match rows that own every bit of typeOwned
                    Cursor cursor = mDb.query("select * from stress_coach where (type_owned & " + typeOwned + ") = " + typeOwned );
                    if (cursor != null) {
                        if (cursor.moveToFirst()){
                            stressCoach = StressCoachHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();
                    subscriber.onNext(stressCoach);
                    subscriber.onCompleted();
                }
                catch (Exception e){
                    subscriber.onError(e);
                }
                finally {
                    transaction.end();
                }
            }
        });
    }

    /**
     * Emits the final row the unfiltered query yields, or null on an empty table; the query has no
     * ORDER BY, so which row comes last depends on the order SQLite returns rows in.
     */
    public Observable<StressCoach> getLastStressCoach(){
        return Observable.create(new Observable.OnSubscribe<StressCoach>() {
            @Override
            public void call(Subscriber<? super StressCoach> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                StressCoach stressCoach = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from stress_coach");
                    if (cursor != null) {
                        if (cursor.moveToLast()) {
                            stressCoach = StressCoachHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();
                    // Unlike the other methods, this one ends the transaction in both the success
                    // and catch paths instead of in a finally block, and does so before emitting,
                    // so subscribers run after the transaction is closed.
                    transaction.end();
                    subscriber.onNext(stressCoach);
                    subscriber.onCompleted();
                }
                catch (Exception e){
                    transaction.end();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Emits the caller's object, not the merged stored one: on update it keeps whatever id and
     * createdAt the caller set, while on insert it gains the new row id and the current time as
     * createdAt.
     */
    public Observable<StressCoach> saveStressCoach(final StressCoach stressCoach){
        return Observable.create(new Observable.OnSubscribe<StressCoach>() {
            @Override
            public void call(Subscriber<? super StressCoach> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from stress_coach where id=?", String.valueOf(stressCoach.getId()));

                    if (cursor.moveToFirst()) {
                        StressCoach oldObject = StressCoachHelper.parseCursor(cursor);
                        StressCoach updatedObject = getUpdatedStressCoach(oldObject, stressCoach);

                        mDb.update("stress_coach",StressCoachHelper.toContentValues(updatedObject),"id=?", new String[]{String.valueOf(stressCoach.getId())});
                    }
                    else {
                        // Creation time is set only on the insert path and before toContentValues,
                        // so it is written into the new row.
                        stressCoach.setCreatedAt(new Date());
                        long inserted = mDb.insert("stress_coach", StressCoachHelper.toContentValues(stressCoach));
                        // The row id returned by insert is narrowed to int, so the caller's object
                        // gains the id the database assigned.
                        stressCoach.setId((int)inserted);
                    }
                    cursor.close();

                    transaction.markSuccessful();
                    subscriber.onNext(stressCoach);
                    subscriber.onCompleted();
                }
                catch (Exception e){
                    subscriber.onError(e);
                }
                finally {
                    transaction.end();
                }
            }
        });
    }

    /**
     * Copies these eight fields from newStressCoach onto stored and returns stored itself. The id and
     * createdAt keep their stored values.
     */
    private StressCoach getUpdatedStressCoach(StressCoach stored, StressCoach newStressCoach){
        stored.setSessionsCount(newStressCoach.getSessionsCount());
        stored.setUserId(newStressCoach.getUserId());
        stored.setLastConnection(newStressCoach.getLastConnection());
        stored.setTypeOwned(newStressCoach.getTypeOwned());
        stored.setFirstTime(newStressCoach.getFirstTime());
        stored.setZenReminder(newStressCoach.getZenReminder());
        stored.setZenReminderFirstTime(newStressCoach.getZenReminderFirstTime());
        stored.setExerciseCheck(newStressCoach.getExerciseCheck());
        return stored;
    }

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.STRESS_COACH;
    }
}
