/*
 * Reads and writes rows of the stress_session table through a BriteDatabase, and joins them with
 * the reason table to build reason counts and models for the session screens. Apart from
 * removeStressCoachSession and getType, each public method wraps its work in an RxJava 1
 * Observable made with Observable.create, so nothing touches the database until subscription. Each
 * subscription runs its queries again, emits one value and completes, or passes the exception to
 * onError. Private helpers return plain lists or a single Reason and are shared by the public
 * methods. Session lists come either from every row or from a ComplexFilter's WHERE fragment,
 * sorted by start_time, and the fragment models walk that order backwards so the newest session
 * comes first. The Context is used only to resolve duration labels and to parse reasons.
 */
package com.selrofen.feel.data.local.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.R;
import com.selrofen.feel.data.local.database.helper.ReasonHelper;
import com.selrofen.feel.data.local.database.helper.StressCoachSessionHelper;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.ReasonCount;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.data.local.model.viewmodel.SessionFilterModel;
import com.selrofen.feel.data.local.model.viewmodel.SessionModel;
import com.selrofen.feel.graph.ComplexFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class DatabaseHelperStressCoachSession implements DatabaseHelperInterface {
    public static final String TAG = DatabaseHelperStressCoachSession.class.getSimpleName();

    /**
     * Shared database handle; every query, insert, update, delete and transaction in this class
     * goes through it.
     */
    private final BriteDatabase mDb;
    /**
     * Supplies the localized minute and second labels and is handed to ReasonHelper whenever a
     * reason row is parsed.
     */
    private final Context mContext;

    public DatabaseHelperStressCoachSession(BriteDatabase db, Context context) {
        mDb = db;
        mContext = context;
    }

    /**
     * Inserts the session, or updates it if a session with the same id already exists.
     *
     * @param stressCoachSession the session to save
     */
    public Observable<StressCoachSession> saveStressCoachSession(final StressCoachSession stressCoachSession) {
        // The lookup and the write run in one transaction, so the existence check and the insert
        // or update happen together. onNext is reached only after the finally block has ended the
        // transaction, so subscribers get the session once the write has ended. On failure onError
        // runs first, and the transaction then ends without markSuccessful and is rolled back.
        return Observable.create(new Observable.OnSubscribe<StressCoachSession>() {
            @Override
            public void call(Subscriber<? super StressCoachSession> subscriber) {
                // A subscriber that has already unsubscribed gets nothing and no query is made;
                // every Observable in this class starts with the same check.
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // We create a transaction
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                Log.d(TAG, "saveStressCoachSession, first");
                try {
                    Cursor cursor = mDb.query("select * from stress_session where id=?", String.valueOf(stressCoachSession.getId()));
                    // A null cursor and an empty result both mean no row has this id, so the
                    // session is stored as a new row.
                    if (cursor == null || !cursor.moveToFirst()) {
                        Log.d(TAG, "saveStressCoachSession, insert");
                        if (cursor != null) cursor.close();
                        long id = mDb.insert("stress_session", StressCoachSessionHelper.toContentValues(stressCoachSession));
                        // insert returns the new row id, which is cast to int and written back
                        // into the passed object, so the emitted session carries its stored id.
                        stressCoachSession.setId((int) id);
                    } else {
                        Log.d(TAG, "saveStressCoachSession, update");
                        // The stored row is parsed only to read its id for the WHERE clause; the
                        // update then overwrites its columns with the values of the passed
                        // session.
                        StressCoachSession retrievedStressCoachSession = StressCoachSessionHelper.parseCursor(cursor);

                        // Session already exists, we keep its id
                        mDb.update("stress_session", StressCoachSessionHelper.toContentValues(stressCoachSession), "id=?", String.valueOf(retrievedStressCoachSession.getId()));
                        cursor.close();
                    }
                    transaction.markSuccessful();
                }catch (Exception e){
                    subscriber.onError(e);
                    return;
                }
                finally {
                    transaction.end();
                }
                subscriber.onNext(stressCoachSession);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * @param id the identifier of the session to remove
     */
    public void removeStressCoachSession(int id) {
        // Runs synchronously and returns nothing; the lookup and the delete share one transaction.
        BriteDatabase.Transaction transaction = mDb.newTransaction();
        Log.d(TAG, "removeStressCoachSession, first");
        try {
            Cursor cursor = mDb.query("select * from stress_session where id=?", String.valueOf(id));
            // When no row has this id nothing is deleted, but the transaction is still marked
            // successful.
            if (cursor == null || !cursor.moveToFirst()) {
                Log.d(TAG, "removeStressCoachSession, session unfound");
            } else {
                Log.d(TAG, "removeStressCoachSession, removed");
                StressCoachSession session = StressCoachSessionHelper.parseCursor(cursor);
                mDb.delete("stress_session", "id=?", String.valueOf(session.getId()));
                cursor.close();
            }
            // An exception skips this call, so the transaction ends without committing, and the
            // caller is not told because the catch block below is empty.
            transaction.markSuccessful();
        }catch (Exception e){
        }
        finally {
            transaction.end();
        }
    }

    /**
     * @param id session identifier
     */
    public Observable<StressCoachSession> getStressCoachSession(final int id) {
        return Observable.create(new Observable.OnSubscribe<StressCoachSession>() {
            @Override
            public void call(Subscriber<? super StressCoachSession> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // Stays null when no row has the id or the cursor is null, and that null is
                // emitted instead of an error.
                StressCoachSession stressCoachSession = null;
                try {
                    Cursor cursor = mDb.query("select * from stress_session where id=?", String.valueOf(id));
                    if (cursor != null) {
                        if(cursor.moveToFirst()){
                            stressCoachSession = StressCoachSessionHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    subscriber.onNext(stressCoachSession);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Get all StressCoachSession
     */
    public Observable<List<StressCoachSession>> getAllStressCoachSessionManager() {
        // Delegates with ascending order, so the oldest start_time comes first.
        return getAllStressCoachSessionManager("ASC");
    }

    /**
     * @param order the order of sessions, asc or desc
     */
    public Observable<List<StressCoachSession>> getAllStressCoachSessionManager(final String order) {
        // The list is read inside call, so each subscription queries the table again.
        return Observable.create(new Observable.OnSubscribe<List<StressCoachSession>>() {
            @Override
            public void call(Subscriber<? super List<StressCoachSession>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    subscriber.onNext(getAllStressCoachSession(order));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });


    }

    /**
     * Get All Session
     */
    private List<StressCoachSession> getAllStressCoachSession() {
        // Used when no ComplexFilter is given; the oldest session comes first.
        return this.getAllStressCoachSession("ASC");
    }

    /**
     * Get All sessions, order by start time
     *
     * @param order the order of session, asc, desc
     */
    private List<StressCoachSession> getAllStressCoachSession(String order) {
        List<StressCoachSession> listSessions = new ArrayList<StressCoachSession>();
        Cursor cursor;
        StressCoachSession stressCoachSession;
        // Only a known sort direction goes into the query
        String direction = "DESC".equalsIgnoreCase(order) ? "DESC" : "ASC";
        // Only a case-insensitive match of DESC sorts newest first. For example "desc" and "Desc"
        // give DESC, while null, "down" or "desc " with a trailing space all give ASC.
        cursor = mDb.query("select * from stress_session order by start_time " + direction);
        // An empty table leaves moveToFirst false and returns an empty list; the cursor is closed
        // either way.
        if (cursor.moveToFirst()) {
            do {
                stressCoachSession = StressCoachSessionHelper.parseCursor(cursor);
                listSessions.add(stressCoachSession);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return listSessions;
    }

    /**
     * Emits the three most frequent session reasons with their counts, highest count first. The
     * inner join with reason drops sessions whose reason_id has no reason row, and an empty table
     * gives a ReasonsCount with no entries. Example: reason ids 1, 1, 1, 2, 2, 3 and 4 give counts
     * 3, 2, 1 and 1, and LIMIT 3 keeps the first three.
     */
    public Observable<ReasonsCount> getReasonsCount() {
        return Observable.create(new Observable.OnSubscribe<ReasonsCount>() {
            @Override
            public void call(Subscriber<? super ReasonsCount> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                ReasonsCount reasonsCount = new ReasonsCount();

                // We create a transaction
                BriteDatabase.Transaction transaction = mDb.newTransaction();
                try {
                    // Column 0 is the count alias c and column 1 the reason label r, and the loop
                    // reads them by position.
                    Cursor cursor = mDb.query("SELECT count(session.reason_id) as c, reason.label as r FROM stress_session as session,reason as reason WHERE session.reason_id=reason.id GROUP BY session.reason_id ORDER BY c DESC LIMIT 3");
                    if(cursor.moveToFirst()){
                        do {
                            Integer count = cursor.getInt(0);
                            String reason = cursor.getString(1);

                            ReasonCount reasonCount = new ReasonCount(reason,count);
                            reasonsCount.getReasonCounts().add(reasonCount);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    transaction.markSuccessful();
                    subscriber.onNext(reasonsCount);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    transaction.end();
                }            }
        });
    }

    /**
     * Builds the same top-three count as getReasonsCount, but limited by the filter's request
     * text, which is placed after "and" inside the WHERE clause. That text is raw SQL, so it must
     * be a complete condition, and it can use the session and reason aliases. A null filter emits
     * an empty ReasonsCount without querying, and no transaction is used here.
     */
    public Observable<ReasonsCount> getReasonsCountFromFilters(final ComplexFilter complexFilter) {
        return Observable.create(new Observable.OnSubscribe<ReasonsCount>() {
            @Override
            public void call(Subscriber<? super ReasonsCount> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    ReasonsCount reasonsCount = new ReasonsCount();
                    Map<Integer, ReasonCount> reasonsCountMap = new LinkedHashMap<Integer, ReasonCount>();

                    if(complexFilter != null){
                        String request = complexFilter.getRequest();

                        Cursor cursor = mDb.query("SELECT count(session.reason_id) as c, reason.label as r FROM stress_session as session,reason as reason WHERE session.reason_id=reason.id and " + request +" GROUP BY session.reason_id ORDER BY c DESC LIMIT 3");

                        if(cursor.moveToFirst()){
                            do {
                                Integer count = cursor.getInt(0);
                                String reason = cursor.getString(1);
                                ReasonCount reasonCount = new ReasonCount(reason,count);
                                reasonsCount.getReasonCounts().add(reasonCount);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                    subscriber.onNext(reasonsCount);
                    subscriber.onCompleted();
                }catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }
    /**
     * Emits the session with the earliest start_time, or null when the table is empty.
     */
    public Observable<StressCoachSession> getOldestRecords() {
        return Observable.create(new Observable.OnSubscribe<StressCoachSession>() {
            @Override
            public void call(Subscriber<? super StressCoachSession> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                StressCoachSession stressCoachSession = null;
                try {

                    Cursor cursor = mDb.query("SELECT * FROM stress_session ORDER BY start_time ASC LIMIT 1");

                    if (cursor != null) {
                        // LIMIT 1 leaves at most one row, so moveToLast lands on the same row that
                        // moveToFirst would.
                        if(cursor.moveToLast()){
                            stressCoachSession = StressCoachSessionHelper.parseCursor(cursor);
                        }
                        cursor.close();
                    }
                    subscriber.onNext(stressCoachSession);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * For Graph Rx Version
     *
     * @param complexFilter the complex filter, the request to filter user data
     */
    public Observable<List<StressCoachSession>> fetchStressCoachSessionFromFilters(final ComplexFilter complexFilter) {
        // A null filter falls back to every session; otherwise only rows matching the filter's
        // request are returned. Both lists are in ascending start_time order.
        return Observable.create(new Observable.OnSubscribe<List<StressCoachSession>>() {
            @Override
            public void call(Subscriber<? super List<StressCoachSession>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    List<StressCoachSession> listStressCoachSessions;
                    if(complexFilter != null){
                        listStressCoachSessions = getStressCoachSessions(complexFilter);
                    }
                    else{
                        listStressCoachSessions = getAllStressCoachSession();

                    }
                    subscriber.onNext(listStressCoachSessions);
                    subscriber.onCompleted();
                }catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Get StressCoachSessions from a filter
     *
     * @param complexFilter the complex Filter to construct request
     * @return An array of StressCoachSession
     */
    private List<StressCoachSession> getStressCoachSessions(ComplexFilter complexFilter) {
        String sql;
        Cursor cursor;
        StressCoachSession stressCoachSession;
        List<StressCoachSession> listStressCoachSessions = new ArrayList<StressCoachSession>();
        if (complexFilter != null) {
            // The request text goes after WHERE unchanged, so it must be a full SQL condition over
            // stress_session columns. A null filter returns an empty list without querying,
            // although the callers in this class only pass non-null filters here.
            sql = "SELECT * FROM stress_session WHERE " + complexFilter.getRequest() + " ORDER BY start_time ASC";
            cursor = mDb.query(sql);
            if(cursor.moveToFirst()){
                do{
                    stressCoachSession = StressCoachSessionHelper.parseCursor(cursor);
                    listStressCoachSessions.add(stressCoachSession);
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return listStressCoachSessions;
    }

    /**
     * Get last StressCoachSession
     */
    public Observable<StressCoachSession> getLastStressCoachSession() {
        return Observable.create(new Observable.OnSubscribe<StressCoachSession>() {
            @Override
            public void call(Subscriber<? super StressCoachSession> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                StressCoachSession stressCoachSession = null;
                Cursor cursor;
                try {
                    // Reads every row in ascending order and takes the last one, the session with
                    // the greatest start_time; an empty table emits null. Example: start times
                    // 9:00, 10:00 and 11:00 give the 11:00 session.
                    cursor = mDb.query("SELECT * FROM stress_session ORDER BY start_time ASC");
                    if(cursor.moveToLast()){
                        stressCoachSession = StressCoachSessionHelper.parseCursor(cursor);
                    }
                    cursor.close();
                    subscriber.onNext(stressCoachSession);
                    subscriber.onCompleted();
                } catch (Exception e) {                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * For Session Fragment First initialization
     *
     * @param complexFilter the complex filter, the request to filter user data
     * @return the SessionModel
     */
    public Observable<SessionModel> getModelSessionFragmentFirstInit(final ComplexFilter complexFilter) {
        return Observable.create(new Observable.OnSubscribe<SessionModel>() {
            @Override
            public void call(Subscriber<? super SessionModel> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    SessionModel sessionModel = new SessionModel();
                    List<StressCoachSession> listStressCoachSession;
                    if(complexFilter != null){
                        listStressCoachSession = getStressCoachSessions(complexFilter);
                    }
                    else{
                        listStressCoachSession = getAllStressCoachSession();
                    }

                    ArrayList<Date> dates = new ArrayList<Date>();
                    Map<Integer, Reason> mapReason = new HashMap<Integer, Reason>();
                    StressCoachSession stressCoachSession;
                    // Case to avoid redundance
                    sessionModel.getReasons().clear();
                    Reason reason;

                    // Reverse Version
                    for (int i = listStressCoachSession.size() - 1; i >= 0; i--) {
                        stressCoachSession = listStressCoachSession.get(i);
                        dates.add(stressCoachSession.getEndTime());

                        // getReason returns null when no reason row has this id, and
                        // reason.getId() then throws into onError. The map keeps each reason id
                        // once, however many sessions share it.
                        reason = getReason(stressCoachSession.getReasonId());
                        if(!mapReason.containsKey(reason.getId())){
                            mapReason.put(reason.getId(), reason);
                        }
                    }

                    // Dates are stored as epoch milliseconds from Date.getTime, in the same
                    // newest-first order.
                    sessionModel.setDates(new long[dates.size()]);
                    for (int i = 0; i < dates.size(); i++) {
                        sessionModel.getDates()[i] = dates.get(i).getTime();
                    }

                    // Reasons come out in HashMap iteration order, which need not follow session
                    // order.
                    for (Map.Entry<Integer,Reason> entry : mapReason.entrySet())
                    {
                        sessionModel.getReasons().add(entry.getValue());
                    }
                    subscriber.onNext(sessionModel);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }            }
        });
    }

    /**
     * For Session Fragment with filters, delete or update actions
     *
     * @param complexFilter the complex filter, the request to filter user data
     * @return the SessionFilterModel
     */
    public Observable<SessionFilterModel> getModelSessionFragmentForReverse(final ComplexFilter complexFilter) {
        return Observable.create(new Observable.OnSubscribe<SessionFilterModel>() {
            @Override
            public void call(Subscriber<? super SessionFilterModel> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    SessionFilterModel sessionFilterModel = new SessionFilterModel();
                    String countText;

                    List<StressCoachSession> listStressCoachSession;
                    if(complexFilter != null){
                        listStressCoachSession = getStressCoachSessions(complexFilter);
                    }
                    else{
                        listStressCoachSession = getAllStressCoachSession();
                    }
                    StressCoachSession stressCoachSession;

                    // Reverse Version
                    for (int i = listStressCoachSession.size() - 1; i >= 0; i--) {
                        HashMap<String, String> item = new HashMap<String, String>();
                        stressCoachSession = listStressCoachSession.get(i);
                        sessionFilterModel.getReverseSessions().add(stressCoachSession);

                        // The pattern gives the day, the full month name, the year and 24-hour
                        // time in the default locale; a new formatter is built for each session.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy, HH:mm");
                        String date = simpleDateFormat.format(stressCoachSession.getEndTime());
                        // Cause is the reason label; a missing reason row makes getReason return
                        // null and the next line throw into onError.
                        Reason reason = getReason(stressCoachSession.getReasonId());
                        String cause = reason.getLabel();
                        // getConsistency and getDuration are dereferenced directly, so a null
                        // value there throws and ends in onError.
                        String averageScore = stressCoachSession.getConsistency().toString();

                        // Treats the duration as whole seconds and splits it into minutes and a
                        // remainder. Example: 125 gives 2 minutes and 5 seconds, and 60 gives 1
                        // minute and 0 seconds.
                        int minutes = stressCoachSession.getDuration().intValue() / 60;
                        int seconds = stressCoachSession.getDuration().intValue() % 60;

                        // Part Minutes
                        if (minutes < 1) {
                            item.put("Minutes", "");
                            item.put("MinuteLabel", "");
                        } else if (minutes < 2) {
                            // Exactly one minute takes the singular label, zero leaves both minute
                            // entries empty, and two or more take the plural label.
                            countText = Integer.valueOf(minutes).toString();
                            item.put("Minutes", countText);
                            item.put("MinuteLabel", mContext.getString(R.string.minute));
                        } else {
                            countText = Integer.valueOf(minutes).toString();
                            item.put("Minutes", countText);
                            item.put("MinuteLabel", mContext.getString(R.string.minutes));
                        }

                        // Part Seconds
                        if (seconds < 1) {
                            item.put("Seconds", "");
                            item.put("SecondLabel", "");
                        } else if (seconds < 2) {
                            // Seconds follow the same rule: 0 gives empty strings, 1 the singular
                            // label and more the plural. With 125, the item holds "2" and "5" with
                            // both plural labels.
                            countText = Integer.valueOf(seconds).toString();
                            item.put("Seconds", countText);
                            item.put("SecondLabel", mContext.getString(R.string.second));
                        } else {
                            countText = Integer.valueOf(seconds).toString();
                            item.put("Seconds", countText);
                            item.put("SecondLabel", mContext.getString(R.string.seconds));
                        }

                        // Each item carries the same seven keys, Minutes, MinuteLabel, Seconds,
                        // SecondLabel, Date, AverageScore and Cause, with empty strings where a
                        // duration part is zero.
                        item.put("Date", date);
                        item.put("AverageScore", averageScore);
                        item.put("Cause", cause);

                        sessionFilterModel.getListItem().add(item);
                    }

                    subscriber.onNext(sessionFilterModel);
                    subscriber.onCompleted();
                }catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Get reason, useful for stress coach session fragment
     *
     * @param id the reason identifier
     * @return the reason
     */
    private Reason getReason(int id) {
        // Returns null when the cursor is null or no reason has this id; ReasonHelper parses the
        // row using the Context.
        Cursor cursor = mDb.query("select * from reason where id=?", String.valueOf(id));
        Reason reason = null;
        if (cursor != null) {
            if(cursor.moveToFirst()){
                reason = ReasonHelper.parseCursor(cursor, mContext);
            }
            cursor.close();
        }
        return reason;
    }

    @Override
    public DatabaseHelperType getType() {
        // Marks this helper as the stress coach session kind.
        return DatabaseHelperType.STRESS_COACH_SESSION;
    }
}
