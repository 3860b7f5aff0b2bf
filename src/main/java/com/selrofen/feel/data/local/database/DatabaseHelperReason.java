/*
 * Reads rows from the reason table as RxJava observables whose queries run only when subscribed,
 * on the subscribing thread. Each query is wrapped in a BriteDatabase transaction that is ended in
 * finally. ReasonHelper turns each row into a Reason using the application context, and getType
 * reports REASON for DatabaseHelperFactory callers.
 */
package com.selrofen.feel.data.local.database;

import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.ReasonHelper;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.injection.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperReason implements DatabaseHelperInterface {
    private final BriteDatabase mDb;
    /**
     * Passed to ReasonHelper.parseCursor for every row parsed.
     */
    private final Context mContext;

    public DatabaseHelperReason(BriteDatabase db, @ApplicationContext Context context) {
        this.mDb = db;
        this.mContext = context;
    }

    public Observable<Reason> getReason(final int id) {
        return Observable.create(new Observable.OnSubscribe<Reason>() {
            @Override
            public void call(Subscriber<? super Reason> subscriber) {
                // Skips the query and the transaction when the subscriber has already
                // unsubscribed.
                if (subscriber.isUnsubscribed()) return;
                Reason reason = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // The int id is bound as a string argument; when no row matches, onNext
                    // receives null and the stream still completes.
                    Cursor cursor = mDb.query("select * from reason where id=?", String.valueOf(id));
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            reason = ReasonHelper.parseCursor(cursor, mContext);
                        }
                        cursor.close();
                    }
                    // Marked before emitting, so a throwing onNext sends onError, yet end() still
                    // closes the transaction as successful.
                    transaction.markSuccessful();
                    subscriber.onNext(reason);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }
            }
        });
    }

    public Observable<List<Reason>> getAllReason() {
        return Observable.create(new Observable.OnSubscribe<List<Reason>>() {
            @Override
            public void call(Subscriber<? super List<Reason>> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                List<Reason> result = new ArrayList<>();
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from reason");
                    if (cursor != null) {
                        // An empty table emits an empty list; otherwise each row is parsed once,
                        // in cursor order.
                        if (cursor.moveToFirst()) {
                            do {
                                Reason element = ReasonHelper.parseCursor(cursor, mContext);
                                result.add(element);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    transaction.markSuccessful();
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }
            }
        });
    }

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.REASON;
    }
}
