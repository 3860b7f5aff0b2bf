/*
 * Reads rows from the context table as lazily evaluated RxJava observables. Nothing touches the
 * database until a subscriber arrives; then each query runs on the subscribing thread inside a
 * BriteDatabase transaction that is always ended in finally. ContextStressHelper turns each row
 * into a ContextStress using the application context. getType lets DatabaseHelperFactory callers
 * tell this helper apart.
 */
package com.selrofen.feel.data.local.database;

import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.ContextStressHelper;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.injection.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperContextStress implements DatabaseHelperInterface {
    private final BriteDatabase mDb;
    private final Context mContext;

    public DatabaseHelperContextStress(BriteDatabase db, @ApplicationContext Context context) {
        this.mDb = db;
        this.mContext = context;
    }

    public Observable<ContextStress> getContextStress(final int id) {
        return Observable.create(new Observable.OnSubscribe<ContextStress>() {
            @Override
            public void call(Subscriber<? super ContextStress> subscriber) {
                // A subscriber that has already unsubscribed gets nothing, and no transaction is
                // opened.
                if (subscriber.isUnsubscribed()) return;
                ContextStress contextStress = null;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from context where id=?", String.valueOf(id));
                    if (cursor != null) {
                        // Only the first matching row is parsed; when no row has this id, onNext
                        // receives null rather than an error.
                        if (cursor.moveToFirst()) {
                            contextStress = ContextStressHelper.parseCursor(cursor, mContext);
                        }
                        cursor.close();
                    }
                    // Marked before emitting, so if the subscriber's onNext throws, onError is
                    // called and end() still closes the transaction as successful.
                    transaction.markSuccessful();
                    subscriber.onNext(contextStress);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }
            }
        });
    }

    public Observable<List<ContextStress>> getAllContextStress() {
        return Observable.create(new Observable.OnSubscribe<List<ContextStress>>() {
            @Override
            public void call(Subscriber<? super List<ContextStress>> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                List<ContextStress> result = new ArrayList<>();
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from context");
                    if (cursor != null) {
                        // moveToFirst guards the do-while, so an empty table yields an empty list
                        // and each row is parsed exactly once.
                        if (cursor.moveToFirst()) {
                            do {
                                ContextStress element = ContextStressHelper.parseCursor(cursor, mContext);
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
        return DatabaseHelperType.CONTEXT_STRESS;
    }
}
