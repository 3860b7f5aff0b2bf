/*
 * Reads and upserts rows of the specialist table through a BriteDatabase, wrapping each operation
 * in an Observable that does its work only when subscribed. Each operation opens a transaction,
 * queries by id, marks the transaction successful before emitting, and ends it in a finally block,
 * so an exception thrown along the way reaches onError and the transaction ends without being
 * marked. getType tags this helper as the specialist kind of DatabaseHelperInterface.
 */
package com.selrofen.feel.data.local.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.SpecialistHelper;
import com.selrofen.feel.data.local.model.database.Specialist;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperSpecialist implements DatabaseHelperInterface {
    /**
     * Database handle passed in by the caller; this class opens transactions on it but never
     * closes it.
     */
    private final BriteDatabase mDb;

    public DatabaseHelperSpecialist(BriteDatabase database){
        this.mDb = database;
    }
    /**
     * Emits exactly one item and then completes: the parsed first matching row, or null when no
     * row has this id, so subscribers must handle a null item. The query runs again for every
     * subscription.
     */
    public Observable<Specialist> getSpecialist(final long id){
        return Observable.create(new Observable.OnSubscribe<Specialist>() {
            @Override
            public void call(Subscriber<? super Specialist> subscriber) {

                // Skips all database work if the subscriber has already gone.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                Specialist specialist = null;

                BriteDatabase.Transaction transaction = mDb.newTransaction();

                try {
                    Cursor cursor = mDb.query("select * from specialist where id=?", String.valueOf(id));
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            specialist = SpecialistHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();
                    subscriber.onNext(specialist);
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
     * Upserts by id. Emits the row id: the stored one when the id exists, otherwise the one
     * returned by insert.
     */
    public Observable<Long> saveSpecialist(final Specialist specialist){
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from specialist where id=?", String.valueOf(specialist.getId()));
                    long updated;

                    if (cursor.moveToFirst()) {

                        Specialist obtained = SpecialistHelper.parseCursor(cursor);
                        // Merges only title, name, mail and phone into the stored row; every other
                        // field keeps its stored value because the whole merged object is written
                        // back.
                        Specialist updatedSpecialist = getUpdatedSpecialist(obtained, specialist);
                        mDb.update("specialist",SpecialistHelper.toContentValues(updatedSpecialist),"id=?", new String[]{String.valueOf(updatedSpecialist.getId())});
                        updated = updatedSpecialist.getId();
                    }
                    else {
                        updated = mDb.insert("specialist", SpecialistHelper.toContentValues(specialist));
                    }
                    cursor.close();

                    transaction.markSuccessful();
                    subscriber.onNext(updated);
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
     * Mutates and returns old rather than building a copy, so the parsed stored object itself
     * becomes the merged one.
     */
    private Specialist getUpdatedSpecialist(Specialist old, Specialist newSpecialist){
        old.setTitle(newSpecialist.getTitle());
        old.setName(newSpecialist.getName());
        old.setMail(newSpecialist.getMail());
        old.setPhone(newSpecialist.getPhone());
        return old;
    }

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.SPECIALIST;
    }
}
