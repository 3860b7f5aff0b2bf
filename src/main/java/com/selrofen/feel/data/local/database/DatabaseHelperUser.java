/*
 * Reads and writes rows of the user table through a shared BriteDatabase, returning each operation
 * as an RxJava Observable that does nothing until subscribed. Each subscription runs its query
 * inside its own transaction, emits one value and completes, or reports the exception through
 * onError. Saving is an update-or-insert keyed on the user's id, with getUpdatedUser merging the
 * incoming fields into the stored row before the update.
 */
package com.selrofen.feel.data.local.database;

import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.data.local.database.helper.UserHelper;
import com.selrofen.feel.data.local.model.database.User;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperUser implements DatabaseHelperInterface {

    /**
     * Shared by both operations; each subscription opens and ends its own transaction on it.
     */
    private final BriteDatabase mDb;

    public DatabaseHelperUser(BriteDatabase db) {
        mDb = db;
    }


    /**
     * Emits the user whose id matches, or null when no row matches, then completes; every
     * subscription repeats the query.
     */
    public Observable<User> getUser(final long id) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                // A subscriber that is already unsubscribed gets nothing and no query or
                // transaction is started.
                if (subscriber.isUnsubscribed()) return;
                User user = null;
                // The transaction is ended in the finally block, so it is released whether the
                // read succeeds, fails, or the subscriber's onNext throws.
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    Cursor cursor = mDb.query("select * from user where id=?", String.valueOf(id));
                    if (cursor != null){
                        // Only the first row is read; id is the primary key, so at most one row
                        // can match.
                        if(cursor.moveToFirst()) {
                            user = UserHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    // Marked successful before emitting, so an exception thrown by the
                    // subscriber's onNext is reported through onError while the transaction still
                    // ends as successful.
                    transaction.markSuccessful();
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                }catch (Exception e) {
                    subscriber.onError(e);
                }finally {
                    transaction.end();
                }
            }
        });
    }
    /**
     * Updates the row whose id matches user.getId(), or inserts the user if no row matches. It
     * emits the row id: the stored one for an update, the new one for an insert.
     */
    public Observable<Long> saveUser(final User user) {
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                if(subscriber.isUnsubscribed()) return;
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try{
                    Cursor cursor = mDb.query("select * from user where id=?", String.valueOf(user.getId()));
                    long id = 0;
                    if(cursor.moveToFirst()) {
                        User userCurrent = UserHelper.parseCursor(cursor);
                        // Starts from the stored row, so fields that getUpdatedUser does not copy,
                        // such as the id and created date, keep their stored values.
                        User userNew = getUpdatedUser(userCurrent, user);
                        mDb.update(
                                "user",
                                UserHelper.toContentValues(userNew),
                                "id=?",
                                String.valueOf(userNew.getId())
                        );
                        // For example, saving a user whose id 7 already exists emits 7, not the
                        // update's row count.
                        id = userNew.getId();
                    }else{
                        // A new row gets created and updated dates both set to now, written onto
                        // the caller's own object.
                        user.setCreatedAt(new Date());
                        user.setUpdatedAt(new Date());
                        id = mDb.insert("user", UserHelper.toContentValues(user));
                    }
                    cursor.close();
                    transaction.markSuccessful();
                    subscriber.onNext(id);
                    subscriber.onCompleted();
                }catch(Exception e) {
                    subscriber.onError(e);
                }finally{
                    transaction.end();
                }
            }
        });
    }


    /**
     * Mutates and returns the stored user: it copies the profile fields from userUpdated and sets
     * the updated date to now.
     */
    private User getUpdatedUser(User user, User userUpdated){
        user.setUpdatedAt(new Date());
        user.setName(userUpdated.getName());
        user.setFirstname(userUpdated.getFirstname());
        user.setBirtdhay(userUpdated.getBirtdhay());
        user.setGender(userUpdated.getGender());
        user.setSize(userUpdated.getSize());
        user.setWeight(userUpdated.getWeight());
        user.setImc(userUpdated.getImc());
        user.setCardioFrequency(userUpdated.getCardioFrequency());
        user.setEnergy(userUpdated.getEnergy());
        return user;
    }

    @Override
    public DatabaseHelperType getType() {
        return DatabaseHelperType.USER;
    }
}
