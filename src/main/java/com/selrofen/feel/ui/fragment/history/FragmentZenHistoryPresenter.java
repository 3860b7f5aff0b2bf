/*
 * Pages through stress coach sessions by day, week or month for a history screen, keeping three
 * neighbouring periods (previous, current, next) in a shared map. loadData fetches a HistoryModel
 * with an old, a current and a last session. handleData then builds the current period
 * synchronously and runs the previous and next lookups together before updating the view.
 * handleChangeViewPager shifts the stored periods one step and looks up only the newly exposed
 * neighbour. Every lookup reads the current period from the map, so it must be stored first;
 * top-level subscriptions go into one composite that is cancelled on detach.
 */
package com.selrofen.feel.ui.fragment.history;

import android.content.Context;

import com.selrofen.feel.R;
import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.viewmodel.HistoryModel;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.graph.Filter;
import com.selrofen.feel.injection.ActivityContext;
import com.selrofen.feel.ui.base.BasePresenter;
import com.selrofen.feel.utils.DatabaseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FragmentZenHistoryPresenter extends BasePresenter<FragmentZenHistoryView> {

    /**
     * Keys into mPeriods; the view pager shows these three periods in this order, previous at
     * position 0.
     */
    private final static String PREVIOUS_KEY = "previous";
    private final static String CURRENT_KEY = "current";
    private final static String NEXT_KEY = "next";

    /**
     * Set together on each load from the HistoryModel. The old session's start is the lower bound
     * of previous-period queries, the last session's start the upper bound of next-period queries,
     * and the current session seeds the first current period.
     */
    private StressCoachSession mOldStressCoachSession;
    private StressCoachSession mCurrentStressCoachSession;
    private StressCoachSession mLastStressCoachSession;

    private final Context mContext;
    private final DataManager mDataManager;
    private CompositeSubscription mCompositeSubscription;

    /**
     * Each key maps to the period's bounds, or null when that period does not exist or is still
     * being looked up. Filter 0 stores one date (a session start). Filters 1 and 2 store
     * [start, end), both at 06:00. The lookups write it from io threads.
     */
    private Map<String, ArrayList<Date>> mPeriods = Collections.synchronizedMap(new HashMap<String, ArrayList<Date>>());

    /**
     * Day label with full weekday and month names in the default locale; read only for filter 0
     * labels.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
    /**
     * Period kind: 0 is one day around a session, 1 a week and 2 a month, both starting at 06:00.
     * It changes only through reLoadData.
     */
    private int mCurrentFilter = 0;

    /**
     * Creates the composite that collects the presenter's top-level subscriptions.
     */
    @Inject
    public FragmentZenHistoryPresenter(@ActivityContext Context context, DataManager dataManager) {
        mContext = context;
        mDataManager = dataManager;
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void attachView(FragmentZenHistoryView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        // Cancelling the composite stops pending loads from reaching the view once it is detached.
        super.detachView();
        if (mCompositeSubscription != null)
            mCompositeSubscription.unsubscribe();
    }

    /**
     * Emits true once PREVIOUS_KEY holds the period just before the current one, or null when
     * there is none; the Boolean itself carries no meaning. The work runs at subscription time and
     * reads CURRENT_KEY, so loadCurrentPeriod or a page shift must have stored it first. Query
     * errors pass straight to the subscriber.
     */
    public Observable<Boolean> loadPreviousPeriod(){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // Without an old session there is nothing earlier to look up.
                if (mOldStressCoachSession == null){
                    mPeriods.put(PREVIOUS_KEY, null);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    return;
                }
                // Read once and used both for the query bounds and for the same-day check after
                // the query returns.
                ArrayList<Date> currentPeriod = mPeriods.get(CURRENT_KEY);
                // For days the current period's only date is itself a session start, so an old
                // session starting no earlier than it means the current day is the first.
                if (mCurrentFilter == 0){
                     if (mOldStressCoachSession.getStartTime().compareTo(currentPeriod.get(0)) >= 0){
                         mPeriods.put(PREVIOUS_KEY, null);
                         subscriber.onNext(true);
                         subscriber.onCompleted();
                         return;
                     }
                }else{
                    if (mOldStressCoachSession.getStartTime().before(currentPeriod.get(0)) && mOldStressCoachSession.getStartTime().after(currentPeriod.get(1))){
                        mPeriods.put(PREVIOUS_KEY, null);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                        return;
                    }
                }
                // The query takes sessions from the old session's start up to, but not including,
                // the start of the current period.
                ComplexFilter.Builder builder = ComplexFilter.builder();
                ArrayList<String> arrayList = new ArrayList<>();
                if (mCurrentFilter == 0){
                    arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(mOldStressCoachSession.getStartTime()));
                    builder.addFilter(new Filter("start_time", arrayList, ">="));
                    builder.addLink("AND");
                    arrayList.clear();
                    // The day query stops at midnight of the current day instead of at the session
                    // time, so earlier sessions on that same day are not taken as a previous day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(currentPeriod.get(0));
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(calendar.getTime()));
                    builder.addFilter(new Filter("start_time", arrayList, "<"));
                }else{
                    arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(mOldStressCoachSession.getStartTime()));
                    builder.addFilter(new Filter("start_time", arrayList,">="));
                    builder.addLink("AND");
                    arrayList.clear();
                    arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(currentPeriod.get(0)));
                    builder.addFilter(new Filter("start_time", arrayList, "<"));
                }
                mDataManager.getStressCoachSession(builder.build()).subscribe(new Subscriber<List<StressCoachSession>>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(List<StressCoachSession> stressCoachSessions) {
                        if (stressCoachSessions.size() > 0){
                            // The last entry of the result becomes the previous session, and the
                            // period is rebuilt from its start with the same rules as
                            // loadCurrentPeriod.
                            StressCoachSession stressCoachSession = stressCoachSessions.get(stressCoachSessions.size() - 1);
                            ArrayList<Date> dateArrayList = new ArrayList<Date>();
                            if (mCurrentFilter == 0){
                                String oldDate = DatabaseUtils.getDateFormatSimplified().format(stressCoachSession.getStartTime());
                                String currentDateString = DatabaseUtils.getDateFormatSimplified().format(currentPeriod.get(0));
                                // A result on the same simplified date as the current period is
                                // not a new day, so no previous is stored; onCompleted still
                                // follows from the query's own completion.
                                if (oldDate.equals(currentDateString)){
                                    mPeriods.put(PREVIOUS_KEY, null);
                                    subscriber.onNext(true);
                                    return;
                                }
                                // For days the previous period is just that session's start, the
                                // same shape CURRENT_KEY has for filter 0.
                                dateArrayList.add(stressCoachSession.getStartTime());
                            }else if (mCurrentFilter == 1){
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(stressCoachSession.getStartTime());
                                // Weeks start on the locale's first day of the week at 06:00 and
                                // end 7 days later. For example, with Monday first, a Wednesday 14
                                // 10:00 session gives Monday 12 06:00 to Monday 19 06:00. A session
                                // before 06:00 counts on the day before, so its period holds it.
                                calendar.add(Calendar.HOUR_OF_DAY, -6);
                                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                                calendar.set(Calendar.HOUR_OF_DAY, 6);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                dateArrayList.add(calendar.getTime());
                                calendar.add(Calendar.DATE, 7);
                                dateArrayList.add(calendar.getTime());
                            }else if (mCurrentFilter == 2){
                                // Months run from the 1st at 06:00 to the 1st of the next month at
                                // 06:00. For example, a session on 1 March at 03:00 moves back to
                                // 28 February 21:00, giving 1 February 06:00 to 1 March 06:00.
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(stressCoachSession.getStartTime());
                                calendar.add(Calendar.HOUR_OF_DAY, -6);
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                                calendar.set(Calendar.HOUR_OF_DAY, 6);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                dateArrayList.add(calendar.getTime());
                                // Going to the last day and adding one always lands on the 1st of
                                // the next month whatever its length, and December rolls into
                                // January of the next year.
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                                dateArrayList.add(calendar.getTime());
                            }
                            mPeriods.put(PREVIOUS_KEY, dateArrayList);
                        }else{
                            // An empty result means there is no previous period.
                            mPeriods.put(PREVIOUS_KEY, null);
                        }
                        subscriber.onNext(true);
                    }
                });
            }
        });
    }

    /**
     * Stores in CURRENT_KEY, synchronously, the period holding the current session, by the same
     * day, week and month rules as the neighbour lookups. It needs a non-null current session; for
     * a filter outside 0 to 2 it stores an empty list.
     */
    public void loadCurrentPeriod(){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        ArrayList<Date> arrayList = new ArrayList<>();
        switch (mCurrentFilter){
            case 0:
                // For days the period is only the session's start; labels and the session query
                // derive the day from it later.
                arrayList.add(mCurrentStressCoachSession.getStartTime());
                break;
            case 1:
                calendar.setTime(mCurrentStressCoachSession.getStartTime());
                calendar.add(Calendar.HOUR_OF_DAY, -6);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.set(Calendar.HOUR_OF_DAY, 6);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                arrayList.add(calendar.getTime());
                calendar.add(Calendar.DATE, 7);
                arrayList.add(calendar.getTime());
                break;
            case 2 :
                calendar.setTime(mCurrentStressCoachSession.getStartTime());
                calendar.add(Calendar.HOUR_OF_DAY, -6);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, 6);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                arrayList.add(calendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                arrayList.add(calendar.getTime());
                break;
        }
        // Replaces any earlier current period.
        mPeriods.put(CURRENT_KEY, arrayList);
    }

    /**
     * Works like loadPreviousPeriod but toward later sessions: emits true once NEXT_KEY holds the
     * period right after the current one, or null. It reads CURRENT_KEY and the last session at
     * subscription time, so both must already be set and the last session must be non-null.
     */
    public Observable<Boolean> loadNextPeriod(){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ComplexFilter.Builder builder = ComplexFilter.builder();
                ArrayList<String> arrayList = new ArrayList<>();
                ArrayList<Date> currentPeriod = mPeriods.get(CURRENT_KEY);
                // For days, equal millisecond times mean the current session is the last session,
                // so there is no next day.
                if (mCurrentFilter == 0){
                    Calendar lastDayInDb = Calendar.getInstance();
                    lastDayInDb.setTime(mLastStressCoachSession.getStartTime());
                    Calendar currentCal = Calendar.getInstance();
                    currentCal.setTime(currentPeriod.get(0));
                    if (lastDayInDb.getTimeInMillis() == currentCal.getTimeInMillis()){
                        mPeriods.put(NEXT_KEY, null);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                        return;
                    }
                }else {
                    if (mLastStressCoachSession.getStartTime().after(currentPeriod.get(1)) &&mLastStressCoachSession.getStartTime().before(currentPeriod.get(0))){
                        mPeriods.put(NEXT_KEY, null);
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                        return;
                    }
                }

                // A later period can exist only when the last session starts after the current
                // period's start.
                if (mLastStressCoachSession.getStartTime().compareTo(currentPeriod.get(0)) > 0){
                    if (mCurrentFilter == 0){
                        arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(mLastStressCoachSession.getStartTime()));
                        builder.addFilter(new Filter("start_time", arrayList,"<="));
                        builder.addLink("AND");
                        arrayList.clear();
                        // The lower bound is midnight after the current day, so later sessions of
                        // that same day are not taken as a next day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(currentPeriod.get(0));
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        calendar.add(Calendar.DATE, 1);
                        arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(calendar.getTime()));
                        builder.addFilter(new Filter("start_time", arrayList,">="));
                    }else{
                        arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(mLastStressCoachSession.getStartTime()));
                        builder.addFilter(new Filter("start_time", arrayList,"<="));
                        builder.addLink("AND");
                        arrayList.clear();
                        arrayList.add(DatabaseUtils.getDateFormatInDatabase().format(currentPeriod.get(1)));
                        builder.addFilter(new Filter("start_time", arrayList,">"));
                    }
                    mDataManager.getStressCoachSession(builder.build()).subscribe(new Subscriber<List<StressCoachSession>>() {
                        @Override
                        public void onCompleted() {
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            subscriber.onError(e);
                        }

                        @Override
                        public void onNext(List<StressCoachSession> stressCoachSessions) {
                            if (stressCoachSessions.size() > 0){
                                // The first entry of the result becomes the next session, and the
                                // period is rebuilt from its start.
                                StressCoachSession stressCoachSession = stressCoachSessions.get(0);
                                ArrayList<Date> dateArrayList = new ArrayList<Date>();
                                if (mCurrentFilter == 0){
                                    dateArrayList.add(stressCoachSession.getStartTime());
                                }else if (mCurrentFilter == 1){
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(stressCoachSession.getStartTime());
                                    calendar.add(Calendar.HOUR_OF_DAY, -6);
                                    calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                                    calendar.set(Calendar.HOUR_OF_DAY, 6);
                                    calendar.set(Calendar.MINUTE, 0);
                                    calendar.set(Calendar.SECOND, 0);
                                    calendar.set(Calendar.MILLISECOND, 0);
                                    dateArrayList.add(calendar.getTime());
                                    calendar.add(Calendar.DATE, 7);
                                    dateArrayList.add(calendar.getTime());
                                }else if (mCurrentFilter == 2){
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(stressCoachSession.getStartTime());
                                    calendar.add(Calendar.HOUR_OF_DAY, -6);
                                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                                    calendar.set(Calendar.HOUR_OF_DAY, 6);
                                    calendar.set(Calendar.MINUTE, 0);
                                    calendar.set(Calendar.SECOND, 0);
                                    calendar.set(Calendar.MILLISECOND, 0);
                                    dateArrayList.add(calendar.getTime());
                                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                                    dateArrayList.add(calendar.getTime());
                                }
                                mPeriods.put(NEXT_KEY, dateArrayList);
                            }else{
                                mPeriods.put(NEXT_KEY, null);
                            }
                            subscriber.onNext(true);
                        }
                    });
                }else{
                    // The last session starts no later than the current period, so nothing later
                    // is looked up.
                    mPeriods.put(NEXT_KEY, null);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Drops all three periods so nothing from an earlier load or filter survives, then passes the
     * current filter to the view's resetVisibleFilter.
     */
    public void resetCurrentDate(){
        mPeriods.clear();
        getMvpView().resetVisibleFilter(mCurrentFilter);
    }

    /**
     * The new filter must be stored before loadData, since every period rule and label reads it.
     */
    public void reLoadData(int mCurrentFilter) {
        this.mCurrentFilter = mCurrentFilter;
        loadData();
    }

    public void loadData() {

        resetCurrentDate();

        // last() keeps only the final HistoryModel emitted; an empty stream ends in an error,
        // which is only printed. The model is fetched on an io thread and handled on the main
        // thread.
        mCompositeSubscription.add(mDataManager.getHistoryModel().last()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HistoryModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(HistoryModel zenHistory) {
                        // All three sessions are replaced before handleData reads them.
                        mOldStressCoachSession = zenHistory.getOld();
                        mCurrentStressCoachSession = zenHistory.getCurrent();
                        mLastStressCoachSession = zenHistory.getLast();
                        handleData();
                    }
                }));
    }

    private void handleData(){
        // with a current session, compute the surrounding periods before filling the view
        if (mCurrentStressCoachSession != null){
            // Must run before the lookups below are subscribed, since both read CURRENT_KEY.
            loadCurrentPeriod();

            List<Observable<Boolean>> list = new ArrayList<Observable<Boolean>>();
            list.add(loadPreviousPeriod());
            list.add(loadNextPeriod());
            // concatEager subscribes to both lookups at once. last() makes the UI update only
            // once, after both have written their keys into mPeriods.
            mCompositeSubscription.add(Observable.concatEager(list).last()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // Labels and buttons are refreshed first, then the current period's sessions
                    // and reason counts are queried.
                    updateViewPager();
                    setDatas();
                }
            }));

        }else{
            getMvpView().showNoData();
        }
    }

    /**
     * Passes the previous, current and next labels, null for a missing period, and enables the
     * back and next buttons only where that neighbour exists.
     */
    private void updateViewPager(){
        getMvpView().updateUi(getPeriodString(PREVIOUS_KEY),
                getPeriodString(CURRENT_KEY),
                getPeriodString(NEXT_KEY));
        getMvpView().enableButton(mPeriods.get(PREVIOUS_KEY) != null, mPeriods.get(NEXT_KEY) != null);
    }

    /**
     * Queries the sessions and the reason counts of the current period and hands each to the view
     * with the filter in use.
     */
    private void setDatas() {
        ComplexFilter.Builder builder = ComplexFilter.builder();
        // For days, sessions are matched by a LIKE prefix built from the simplified date of the
        // current period, so the match rests on that date text rather than on a time range.
        if (mCurrentFilter == 0){
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<Date> dates = mPeriods.get(CURRENT_KEY);
            String nowDate = DatabaseUtils.getDateFormatSimplified().format(dates.get(0));
            list.add(nowDate+"%");
            builder.addFilter(new Filter("start_time", list,"LIKE"));
        }else{
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<Date> dates = mPeriods.get(CURRENT_KEY);
            list.add(DatabaseUtils.getDateFormatInDatabase().format(dates.get(0)));
            builder.addFilter(new Filter("start_time", list, ">="));
            builder.addLink("AND");
            ArrayList<String> list2 = new ArrayList<String>();
            list2.add(DatabaseUtils.getDateFormatInDatabase().format(dates.get(1)));
            builder.addFilter(new Filter("end_time", list2, "<="));
        }
        mCompositeSubscription.add(mDataManager.getStressCoachSession(builder.build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<StressCoachSession>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<StressCoachSession> stressCoachSessions) {
                        getMvpView().setDatas(mCurrentFilter, stressCoachSessions);
                    }
                }));
        // The reason counts are built from the same builder and so use the same conditions as the
        // session list.
        mCompositeSubscription.add(mDataManager.getReasonsCountFromFilter(builder.build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ReasonsCount>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ReasonsCount reasonsCount) {
                // The label is computed when the counts arrive, from whatever CURRENT_KEY holds
                // then.
                getMvpView().setStressFactors(mCurrentFilter, getPeriodString(CURRENT_KEY), reasonsCount);
            }
        }));
    }

    /**
     * Formats the period stored under the key for display, or returns null when the key holds no
     * period. Weeks show their first and last day, months the month name and year, days the full
     * date.
     */
    private String getPeriodString(String key){
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        ArrayList<Date> dateArrayList = mPeriods.get(key);
        if (dateArrayList != null){
            if (mCurrentFilter == 1){
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                String firstToDisplay = dateFormat.format(dateArrayList.get(0));
                // The stored week end is the next week's start, so one day is taken off for
                // display: Monday 12 06:00 to Monday 19 06:00 shows as the 12th to the 18th.
                calendar.setTime(dateArrayList.get(1));
                calendar.add(Calendar.DATE, -1);
                String secondToDisplay = dateFormat.format(calendar.getTime());
                return String.format(mContext.getString(R.string.histo_week_between),firstToDisplay,secondToDisplay);
            }else if (mCurrentFilter == 2){
                return (new SimpleDateFormat("MMMM yyyy").format(dateArrayList.get(0)));
            }else if (mCurrentFilter == 0){
                return dayFormat.format(dateArrayList.get(0));
            }
        }
        return null;
    }

    /**
     * Moves one period along when the pager settles on a page other than the current one. Position
     * 0 moves back when a previous period exists; a position that points at the current page or at
     * a missing neighbour changes nothing.
     */
    public void handleChangeViewPager(int position) {
        if (position != 0) {
            // without a previous period, page 1 is the next period
            boolean isNextPage = position == 1 ? mPeriods.get(PREVIOUS_KEY) == null : position == 2;
            // With a previous period present, position 1 is the current page, so only position 2
            // moves forward; a missing next period leaves everything as it is.
            if (isNextPage && mPeriods.get(NEXT_KEY) != null){
                ArrayList<Date> nextDate = mPeriods.get(NEXT_KEY);
                ArrayList<Date> temp = mPeriods.get(CURRENT_KEY);
                // Moving forward: the old current period becomes the previous one, and a new next
                // period is looked up; until it is found there is no next to move to.
                mPeriods.put(CURRENT_KEY,nextDate);
                mPeriods.put(PREVIOUS_KEY,temp);
                mPeriods.put(NEXT_KEY,null);
                // Subscribed only after CURRENT_KEY holds the new period, since loadNextPeriod
                // reads it when it runs.
                mCompositeSubscription.add(loadNextPeriod().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        updateViewPager();
                        setDatas();
                    }
                }));
            }
        } else if (mPeriods.get(PREVIOUS_KEY) != null) {
            ArrayList<Date> previousDate = mPeriods.get(PREVIOUS_KEY);
            ArrayList<Date> temp = mPeriods.get(CURRENT_KEY);
            // Moving back: the old current period becomes the next one, and a new previous period
            // is looked up; until it is found there is no previous to move to.
            mPeriods.put(CURRENT_KEY,previousDate);
            mPeriods.put(NEXT_KEY,temp);
            mPeriods.put(PREVIOUS_KEY,null);
            // Subscribed only after CURRENT_KEY holds the new period, since loadPreviousPeriod
            // reads it when it runs.
            mCompositeSubscription.add(loadPreviousPeriod().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    updateViewPager();
                    setDatas();
                }
            }));
        }
    }
}
