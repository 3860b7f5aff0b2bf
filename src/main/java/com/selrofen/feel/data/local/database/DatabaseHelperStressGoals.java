/*
 * Reads and saves rows of the stress_goals table through a BriteDatabase. Each public method
 * returns an RxJava 1 Observable that runs its query on subscription, emits one StressGoals or
 * null and completes, or passes the exception to onError. Lookups pick a row by id, by the day of
 * created_at, as the last row returned, or as the latest goals created on or before a given day.
 * saveStressGoals either inserts new goals stamped with the current date or merges three fields
 * into an existing row through getUpdatedStressGoals. Every Observable except the one from
 * getForADayStressGoals works inside a transaction that is marked successful before the value is
 * emitted.
 */
package com.selrofen.feel.data.local.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.StressGoalsHelper;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.utils.DatabaseUtils;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperStressGoals implements DatabaseHelperInterface {

    /**
     * Shared handle for all queries, writes and transactions of this helper.
     */
    private final BriteDatabase mDb;

    public DatabaseHelperStressGoals(BriteDatabase db) {
        mDb = db;
    }

    /**
     * @param id the id of stress goals to get
     * @return stress goals
     */
    public Observable<StressGoals> getStressGoals(final int id) {
        return Observable.create(new Observable.OnSubscribe<StressGoals>() {
            @Override
            public void call(Subscriber<? super StressGoals> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                StressGoals stressGoals = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {

                    Cursor cursor = mDb.query("select * from stress_goals where id=?", String.valueOf(id));
                    // A null cursor or no row with this id emits null rather than an error.
                    if (cursor != null) {
                        if(cursor.moveToFirst()){
                            stressGoals = StressGoalsHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();
                    subscriber.onNext(stressGoals);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    transaction.end();
                }            }
        });
    }

    /**
     * @param createdAt date
     * @return stress goals
     */
    public Observable<StressGoals> getStressGoalsWhereCreatedAt(final String createdAt) {
        return Observable.create(new Observable.OnSubscribe<StressGoals>() {
            @Override
            public void call(Subscriber<? super StressGoals> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                StressGoals stressGoals = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // Matches the day of created_at, so the argument is a "yyyy-MM-dd" date. Only
                    // the first matching row is used.
                    Cursor cursor = mDb.query("select * from stress_goals where date(created_at)=?", createdAt);
                    if (cursor != null) {
                        if(cursor.moveToFirst()){
                            stressGoals = StressGoalsHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();
                    subscriber.onNext(stressGoals);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    transaction.end();
                }            }
        });
    }

    /**
     * Get the lastest stressGoals
     */
    public Observable<StressGoals> getLastStressGoals() {
        return  Observable.create(new Observable.OnSubscribe<StressGoals>() {
            @Override
            public void call(Subscriber<? super StressGoals> subscriber)  {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                StressGoals stressGoals = null;

                // We create a transaction
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // No ORDER BY is given; the goals taken are those on the last row the query
                    // returns, or null when the table is empty.
                    Cursor cursor = mDb.query("select * from stress_goals");
                    if (cursor != null) {
                        if(cursor.moveToLast()){
                            stressGoals = StressGoalsHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    // Here the transaction is ended in both the try and the catch instead of in a
                    // finally, and before the value is emitted.
                    transaction.markSuccessful();
                    transaction.end();
                    subscriber.onNext(stressGoals);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    transaction.end();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Inserts the goals, or updates them if goals with the same id already exist.
     *
     * @param stressGoals the goals to save
     */
    public Observable<StressGoals> saveStressGoals(final StressGoals stressGoals) {
        return  Observable.create(new Observable.OnSubscribe<StressGoals>() {
            @Override
            public void call(Subscriber<? super StressGoals> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // We create a transaction
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // Keyed on the id of the passed goals; an id that matches no row leads to an
                    // insert.
                    Cursor cursor = mDb.query("select * from stress_goals where id=?", String.valueOf(stressGoals.getId()));
                    if (cursor.moveToFirst()) {
                        StressGoals retrievedStressGoals = StressGoalsHelper.parseCursor(cursor);
                        // The stored row keeps its id and other columns. Only the fields copied in
                        // getUpdatedStressGoals change.
                        StressGoals updatedStressGoals = getUpdatedStressGoals(retrievedStressGoals, stressGoals);
                        // The caller's created_at also replaces the stored one, because
                        // getUpdatedStressGoals copies it across.
                        mDb.update("stress_goals", StressGoalsHelper.toContentValues(updatedStressGoals), "id=?", String.valueOf(updatedStressGoals.getId()));
                    } else {
                        // We add created at date
                        stressGoals.setCreated_at(new Date());

                        // The current time overwrites any created_at the caller set, and the row
                        // id returned by insert becomes the goals' id.
                        long id = mDb.insert("stress_goals", StressGoalsHelper.toContentValues(stressGoals));
                        stressGoals.setId((int) id);
                    }
                    // The cursor is closed only after the write, on both paths.
                    cursor.close();
                    transaction.markSuccessful();
                    // On the update path this emits the caller's object, not the merged row that
                    // was written.
                    subscriber.onNext(stressGoals);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    transaction.end();
                }
            }
        });
    }

    /**
     *
     * @param date the end of period
     */
    public Observable<StressGoals>  getForADayStressGoals(final Date date) {
        return  Observable.create(new Observable.OnSubscribe<StressGoals>() {
            @Override
            public void call(Subscriber<? super StressGoals> subscriber)  {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                StressGoals stressGoals = null;
                Cursor cursor;
                String sql;
                // The format comes from DatabaseUtils; it must give the same year-month-day text
                // that strftime builds, since the SQL compares the two as strings.
                String dateString = DatabaseUtils.getDateFormatSimplified().format(date);

                try {
                    // Keeps goals created on or before that day, oldest first, and moveToLast
                    // picks the latest of them. Example: goals created on day 1, day 5 and day 9
                    // of a month, asked for day 7, match the first two and give the day 5 goals;
                    // asked for a day before day 1, nothing matches and null is emitted. No
                    // transaction is used here.
                    sql = "SELECT * FROM stress_goals WHERE strftime('%Y-%m-%d', created_at) <= '" + dateString + "' ORDER BY created_at";
                    cursor = mDb.query(sql);
                    if(cursor.moveToLast()){
                        stressGoals = StressGoalsHelper.parseCursor(cursor);
                    }
                    cursor.close();
                    subscriber.onNext(stressGoals);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Update all important fields to users
     *
     * @param retrievedGoal the stored goals to update
     * @param currentStressGoals the goals holding the new values
     * @return the updated stored goals
     */
    private StressGoals getUpdatedStressGoals(StressGoals retrievedGoal, StressGoals currentStressGoals) {
        // Changes the stored object in place and returns that same instance; a null created_at on
        // the new goals is copied over too.
        retrievedGoal.setCreated_at(currentStressGoals.getCreated_at());
        retrievedGoal.setDaily_session_count(currentStressGoals.getDaily_session_count());
        retrievedGoal.setWanted_consistency(currentStressGoals.getWanted_consistency());
        return retrievedGoal;
    }

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.STRESS_GOALS;
    }
}
