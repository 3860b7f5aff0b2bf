/*
 * Reads and updates rows of the evaluation table through RxJava observables that run their SQL
 * only when subscribed, each inside a BriteDatabase transaction ended in finally. Unlike the
 * context and reason helpers, each method here emits to the subscriber before marking the
 * transaction successful. An exception thrown from onNext or onCompleted therefore lands in the
 * catch, and the transaction ends unmarked. EvaluationHelper converts rows in both directions.
 */
package com.selrofen.feel.data.local.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.EvaluationHelper;
import com.selrofen.feel.data.local.model.database.Evaluation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperEvaluation implements DatabaseHelperInterface {
    private final BriteDatabase mDb;

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.EVALUATION;
    }

    public DatabaseHelperEvaluation(BriteDatabase database) {
        this.mDb = database;
    }

    public Observable<List<Evaluation>> getAllEvaluation() {
        return Observable.create(new Observable.OnSubscribe<List<Evaluation>>() {
            @Override
            public void call(Subscriber<? super List<Evaluation>> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                List<Evaluation> list = new ArrayList<>();
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from evaluation");
                    if (cursor != null) {
                        // An empty table gives an empty list; otherwise every row is parsed once,
                        // in cursor order.
                        if (cursor.moveToFirst()) {
                            do {
                                list.add(EvaluationHelper.parseCursor(cursor));
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                    transaction.markSuccessful();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }
            }
        });
    }

    public Observable<Evaluation> getLastEvaluation() {
        return Observable.create(new Observable.OnSubscribe<Evaluation>() {
            @Override
            public void call(Subscriber<? super Evaluation> subscriber) {
                if (subscriber.isUnsubscribed()) return;
                // Starts as a blank Evaluation, so an empty table emits this default object rather
                // than null.
                Evaluation evaluation = new Evaluation();
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from evaluation");
                    if (cursor != null) {
                        // Keeps whichever row the query returns first; the statement has no ORDER
                        // BY.
                        if (cursor.moveToFirst()) {
                            evaluation = EvaluationHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    subscriber.onNext(evaluation);
                    subscriber.onCompleted();
                    transaction.markSuccessful();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }
            }
        });
    }

    public Observable<Evaluation> saveEvaluation(Evaluation evaluation) {
        return Observable.create(new Observable.OnSubscribe<Evaluation>() {
            @Override
            public void call(Subscriber<? super Evaluation> subscriber) {
                // Nothing is written until subscription, and a subscriber that has already
                // unsubscribed prevents the update entirely.
                if (subscriber.isUnsubscribed()) return;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // Overwrites the row whose id matches evaluation.getId() with every field from
                    // EvaluationHelper.toContentValues. The affected-row count is ignored, so an
                    // id with no row updates nothing yet still emits the passed evaluation.
                    mDb.update("evaluation", EvaluationHelper.toContentValues(evaluation), "id=?", String.valueOf(evaluation.getId()));
                    subscriber.onNext(evaluation);
                    subscriber.onCompleted();
                    transaction.markSuccessful();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }
            }
        });

    }
}
