/*
 * Routes each data request either to a remote advice and question service or to one of several
 * local database helpers, and returns every result as an RxJava 1 Observable. Remote calls first
 * build an authorization value from the access token kept in preferences, then pass the locale
 * string read once from resources. Local calls ask the helper factory for a helper by type and
 * cast it to its concrete class, so the type constant and the cast must match. Several methods
 * chain calls with concatMap or concatEager and fill one shared result object step by step. The
 * reminder methods subscribe on the io scheduler themselves and schedule alarms as items arrive.
 */
package com.selrofen.feel.data;

import android.content.Context;

import com.selrofen.feel.R;
import com.selrofen.feel.data.local.PreferenceHelper;
import com.selrofen.feel.data.local.database.DatabaseHelperContextStress;
import com.selrofen.feel.data.local.database.DatabaseHelperEvaluation;
import com.selrofen.feel.data.local.database.DatabaseHelperFactory;
import com.selrofen.feel.data.local.database.DatabaseHelperReason;
import com.selrofen.feel.data.local.database.DatabaseHelperSpecialist;
import com.selrofen.feel.data.local.database.DatabaseHelperStressCoach;
import com.selrofen.feel.data.local.database.DatabaseHelperStressCoachSession;
import com.selrofen.feel.data.local.database.DatabaseHelperStressGoals;
import com.selrofen.feel.data.local.database.DatabaseHelperType;
import com.selrofen.feel.data.local.database.DatabaseHelperUser;
import com.selrofen.feel.data.local.database.DatabaseHelperZenReminder;
import com.selrofen.feel.data.local.model.database.ContextStress;
import com.selrofen.feel.data.local.model.database.Evaluation;
import com.selrofen.feel.data.local.model.database.Reason;
import com.selrofen.feel.data.local.model.database.Specialist;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.data.local.model.database.ZenReminder;
import com.selrofen.feel.data.local.model.viewmodel.HistoryModel;
import com.selrofen.feel.data.local.model.viewmodel.ReasonsCount;
import com.selrofen.feel.data.local.model.viewmodel.SessionFilterModel;
import com.selrofen.feel.data.local.model.viewmodel.SessionModel;
import com.selrofen.feel.data.local.model.viewmodel.ZenLevel;
import com.selrofen.feel.data.remote.StressControlService;
import com.selrofen.feel.data.remote.models.AdviceCategories;
import com.selrofen.feel.data.remote.models.AdviceCategory;
import com.selrofen.feel.data.remote.models.OrderMethod;
import com.selrofen.feel.data.remote.models.advice.AdviceOption;
import com.selrofen.feel.data.remote.models.advice.AdviceOrderBy;
import com.selrofen.feel.data.remote.models.advice.Advices;
import com.selrofen.feel.data.remote.models.question.Questions;
import com.selrofen.feel.data.remote.models.question.QuestionsOrderBy;
import com.selrofen.feel.graph.ComplexFilter;
import com.selrofen.feel.graph.Filter;
import com.selrofen.feel.injection.ApplicationContext;
import com.selrofen.feel.ui.Global;
import com.selrofen.feel.utils.ReminderSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton scope means every injected consumer shares one instance, so the locale captured in the
 * constructor is shared app-wide and is not refreshed until a new instance is built.
 */
@Singleton
public class DataManager {

    /**
     * Application context handed to ReminderSettings whenever reminders are scheduled.
     */
    private final Context mContext;

    /**
     * Source of all local helpers; each call asks it for a helper by DatabaseHelperType and casts
     * the result, so a type constant mapped to a different helper class would throw
     * ClassCastException at that call site.
     */
    private final DatabaseHelperFactory mDatabaseHelperFactory;

    private final PreferenceHelper mPreferenceHelper;

    private final StressControlService mStressControlService;

    /**
     * Locale code sent with every advice and question request; assigned only in the constructor
     * from the string resource, so it follows the resource configuration active when this instance
     * was created.
     */
    private String mCurrentLocale;

    /**
     * Stores the four injected collaborators and reads the locale resource once; the
     * ApplicationContext qualifier makes the injector supply the application-level context rather
     * than an activity.
     */
    @Inject
    public DataManager(
            @ApplicationContext Context context,
            DatabaseHelperFactory databaseHelperFactory,
            PreferenceHelper preferenceHelper,
            StressControlService stressControlService) {
        mContext = context;
        mDatabaseHelperFactory = databaseHelperFactory;
        mPreferenceHelper = preferenceHelper;
        mStressControlService = stressControlService;
        mCurrentLocale = context.getResources().getString(R.string.locale);
    }

    /**
     * Exposes the same preference store this class reads the access token and the saved user and
     * specialist ids from, so writes made through it change what later calls here return.
     */
    public PreferenceHelper getPreferenceHelper() {
        return mPreferenceHelper;
    }


    /**
     * Permit to the get full list of advice categories
     *
     * @return an observable which notify the subscribers when the list of the advice categories is
     * at the exit of this method
     */
    public Observable<AdviceCategories> getAdviceCategories() {
        // The token is read from preferences on each call rather than cached, so a refreshed token
        // is used by the next request; no scheduler is applied here, so the subscriber decides
        // where the call runs.
        final String authorization = StressControlService.Util.buildAuthorization(mPreferenceHelper.getAccessToken());
        return mStressControlService.getAdviceCategories(authorization);
    }

    /**
     * @param categoryId of advices category
     * @return list of advices
     */
    public Observable<Advices> getAdvices(int categoryId) {
        // Advices are requested sorted by position in ascending order and in the current locale,
        // so callers get them in display order without sorting.
        final String authorization = StressControlService.Util.buildAuthorization(mPreferenceHelper.getAccessToken());
        return mStressControlService.getAdvices(
                authorization,
                categoryId,
                mCurrentLocale,
                AdviceOrderBy.POSITION,
                OrderMethod.ASCENDING
        );
    }

    /**
     * Resolves a category name to its id by first fetching the full category list, then chains
     * into the id-based request, so two service calls run in sequence. The match is exact and
     * case-sensitive and the first match wins; for example categories Sleep (id 3) and Work (id 5)
     * with name Work lead to getAdvices(5).
     */
    public Observable<Advices> getAdvices(String categoryName) {
        return getAdviceCategories()
                .concatMap(new Func1<AdviceCategories, Observable<? extends Advices>>() {
                    @Override
                    public Observable<? extends Advices> call(AdviceCategories adviceCategories) {
                        for (AdviceCategory adviceCategory : adviceCategories.getAdviceCategories()) {
                            if (adviceCategory.getName().equals(categoryName)) {
                                return getAdvices(adviceCategory.getId().intValue());
                            }
                        }
                        // Completes without emitting instead of signalling an error, so for an
                        // unknown name subscribers see only onCompleted.
                        return Observable.empty();
                    }
                });
    }

    /**
     * @return list of advices
     */
    public Observable<Advices> getAdviceWithOption(int categoryId, AdviceOption adviceOption) {
        // Unlike getAdvices, no ordering arguments are sent; the option's getValue() result is
        // passed alongside the category id and locale.
        final String authorization = StressControlService.Util.buildAuthorization(mPreferenceHelper.getAccessToken());
        return mStressControlService.getAdviceWithOption(
                authorization,
                categoryId,
                mCurrentLocale,
                adviceOption.getValue()
        );
    }

    /**
     * Same name-to-id lookup as getAdvices(String): one category list request, exact name match,
     * first match used, and an empty completion when nothing matches.
     */
    public Observable<Advices> getAdviceWithOption(String categoryName, AdviceOption adviceOption) {
        return getAdviceCategories()
                .concatMap(new Func1<AdviceCategories, Observable<? extends Advices>>() {
                    @Override
                    public Observable<? extends Advices> call(AdviceCategories adviceCategories) {
                        for (AdviceCategory adviceCategory : adviceCategories.getAdviceCategories()) {
                            if (adviceCategory.getName().equals(categoryName)) {
                                return getAdviceWithOption(adviceCategory.getId().intValue(), adviceOption);
                            }
                        }
                        return Observable.empty();
                    }
                });
    }

    /**
     * Get All question from API
     */
    public Observable<Questions> getQuestions(int questionCategoryId) {
        // Questions for the given category are requested in ascending position order and in the
        // current locale.
        final String authorization = StressControlService.Util.buildAuthorization(mPreferenceHelper.getAccessToken());
        return mStressControlService.getQuestions(
                authorization,
                questionCategoryId,
                mCurrentLocale,
                QuestionsOrderBy.POSITION,
                OrderMethod.ASCENDING
        );
    }

    /**
     * Get User from of my database
     *
     * @return an Observable of the stored user, or of a new not logged user
     */
    public Observable<User> getUser() {
        // The id comes from preferences, so a stored user is found only if saveUser recorded its
        // id earlier.
        final long userId = mPreferenceHelper.getUserId();
        return ((DatabaseHelperUser) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.USER))
                .getUser(userId)
                .concatMap(new Func1<User, Observable<? extends User>>() {
                    @Override
                    public Observable<? extends User> call(User user) {
                        // A found row is marked logged in; a missing one becomes a fresh User
                        // marked not logged, so each emitted value is non-null and callers branch
                        // on isLogged instead.
                        if (user != null) {
                            user.isLogged = true;
                        } else {
                            user = new User();
                            user.isLogged = false;
                        }
                        return Observable.just(user);
                    }
                });
    }

    /**
     * Saves the user, then records the id the save returned as the current user id so later
     * getUser calls load this row. The emitted flag is true unless that id is -1; for example id
     * 12 stores 12 and emits true, while -1 stores -1 and emits false.
     */
    public Observable<Boolean> saveUser(User user) {
        return ((DatabaseHelperUser) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.USER))
                .saveUser(user)
                .concatMap(new Func1<Long, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Long aLong) {
                        mPreferenceHelper.setUserId(aLong);
                        return Observable.just(aLong != -1);
                    }
                });
    }

    /**
     * Get specialist from of my database
     *
     * @return an Observable of the stored specialist, or of a new not informed specialist
     */
    public Observable<Specialist> getSpecialist() {
        // Same pattern as getUser, keyed by the specialist id saved in preferences.
        final long specialistSaveId = mPreferenceHelper.getSpecialistId();
        return ((DatabaseHelperSpecialist) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.SPECIALIST))
                .getSpecialist(specialistSaveId)
                .concatMap(new Func1<Specialist, Observable<? extends Specialist>>() {
                    @Override
                    public Observable<? extends Specialist> call(Specialist specialist) {
                        // A found specialist is flagged informed; absence yields a new Specialist
                        // flagged not informed, so the emitted value is non-null in both branches.
                        if (specialist != null) {
                            specialist.isInformed = true;
                        } else {
                            specialist = new Specialist();
                            specialist.isInformed = false;
                        }
                        return Observable.just(specialist);
                    }
                });
    }

    /**
     * Mirrors saveUser: the returned id is stored as the specialist id, and -1 maps to false.
     */
    public Observable<Boolean> saveSpecialist(Specialist specialistData) {
        return ((DatabaseHelperSpecialist) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.SPECIALIST))
                .saveSpecialist(specialistData)
                .concatMap(new Func1<Long, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Long aLong) {
                        mPreferenceHelper.setSpecialistId(aLong);
                        return Observable.just(aLong != -1);
                    }
                });
    }

    public Observable<ContextStress> getContextStress(int id) {
        return ((DatabaseHelperContextStress) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.CONTEXT_STRESS))
                .getContextStress(id);
    }

    public Observable<List<ContextStress>> getAllContextStress() {
        return ((DatabaseHelperContextStress) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.CONTEXT_STRESS))
                .getAllContextStress();
    }

    public Observable<Reason> getReason(int id) {
        return ((DatabaseHelperReason) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.REASON))
                .getReason(id);
    }

    public Observable<List<Reason>> getAllReason() {
        return ((DatabaseHelperReason) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.REASON))
                .getAllReason();
    }

    public Observable<SessionModel> getSessionModelForFragment(ComplexFilter complexFilter) {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getModelSessionFragmentFirstInit(complexFilter);
    }

    public Observable<SessionFilterModel> getSessionModelForFragmentFilter(ComplexFilter complexFilter) {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getModelSessionFragmentForReverse(complexFilter);
    }

    public Observable<StressGoals> saveStressGoals(StressGoals stressGoals) {
        return ((DatabaseHelperStressGoals) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_GOALS))
                .saveStressGoals(stressGoals);
    }

    public Observable<StressGoals> getLastStressGoals() {
        return ((DatabaseHelperStressGoals) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_GOALS))
                .getLastStressGoals();
    }

    public Observable<StressGoals> getStressGoalsWhereCreatedAt(String created_at) {
        return ((DatabaseHelperStressGoals) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_GOALS))
                .getStressGoalsWhereCreatedAt(created_at);
    }

    public Observable<StressGoals> getForADayStressGoals(Date currentDay) {
        return ((DatabaseHelperStressGoals) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_GOALS))
                .getForADayStressGoals(currentDay);
    }

    /**
     * Read-modify-write: loads the latest coach record, stamps its last connection with the
     * current time, saves it and emits what the save returns. The callback uses the loaded record
     * directly, so a last coach record has to exist.
     */
    public Observable<StressCoach> updateStressCoach() {
        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                .getLastStressCoach()
                .concatMap(new Func1<StressCoach, Observable<? extends StressCoach>>() {
                    @Override
                    public Observable<? extends StressCoach> call(StressCoach stressCoach) {
                        // The time is taken when the loaded record arrives, which happens after
                        // subscription, not when updateStressCoach returns.
                        stressCoach.setLastConnection(new Date());
                        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                                .saveStressCoach(stressCoach);
                    }
                });
    }

    public Observable<StressCoach> getLastStressCoach() {
        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                .getLastStressCoach();
    }

    public Observable<StressCoach> getLastStressCoach(int id) {
        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                .getLastStressCoach(id);
    }

    public Observable<StressCoach> saveStressCoach(StressCoach stressCoach) {
        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                .saveStressCoach(stressCoach);
    }

    /**
     * Same read-modify-write as updateStressCoach, but stores the flag as an integer: true becomes
     * 1, false becomes 0.
     */
    public Observable<StressCoach> setExerciseCheckedStressCoach(final boolean exerciseCheck) {
        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                .getLastStressCoach()
                .concatMap(new Func1<StressCoach, Observable<? extends StressCoach>>() {
                    @Override
                    public Observable<? extends StressCoach> call(StressCoach stressCoach) {
                        stressCoach.setExerciseCheck(exerciseCheck ? 1 : 0);
                        return ((DatabaseHelperStressCoach) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH))
                                .saveStressCoach(stressCoach);
                    }
                });
    }

    public Observable<Boolean> isUserLogged(final Global global) {

        return getUser()
                .concatMap(new Func1<User, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(User user) {
                        // Since && binds tighter than ||, this reads as (user != null &&
                        // user.isLogged) || device count != 0, so a stored user is enough on its
                        // own, and otherwise any registered device counts; for example no saved
                        // user and two registered devices emits true.
                        return Observable.just(user != null && user.isLogged || global.deviceManager.getRegisteredDevices().size() != 0);
                    }
                });
    }


    public Observable<List<StressCoachSession>> getStressCoachSession(ComplexFilter complexFilter) {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .fetchStressCoachSessionFromFilters(complexFilter);
    }

    public Observable<ReasonsCount> getStressCoachSessionReasonCount() {

        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getReasonsCount();
    }

    public Observable<ReasonsCount> getReasonsCountFromFilter(ComplexFilter complexFilter) {

        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getReasonsCountFromFilters(complexFilter);
    }

    public Observable<StressCoachSession> getStressCoachSession(Integer id) {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getStressCoachSession(id);
    }

    public Observable<List<StressCoachSession>> getAllStressCoachSession() {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getAllStressCoachSessionManager();
    }

    public Observable<StressCoachSession> getOldestStressCoachSessionRecords() {

        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getOldestRecords();
    }

    public Observable<StressCoachSession> getLastStressCoachSession() {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .getLastStressCoachSession();
    }

    public Observable<StressCoachSession> saveStressCoachSession(StressCoachSession stressCoachSession) {
        return ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .saveStressCoachSession(stressCoachSession);
    }

    /**
     * Builds one HistoryModel from two queries: the oldest session fills the old slot, the newest
     * fills both current and last. concatEager subscribes to both sources at once but delivers
     * their items in list order, old first. Both sources emit the same shared instance, so a
     * subscriber can receive it twice, and the first emission may already carry fields written by
     * the second query.
     */
    public Observable<HistoryModel> getHistoryModel() {
        // Shared by both callbacks; it is final so the anonymous classes can capture it.
        final HistoryModel historyModel = new HistoryModel();

        Observable<HistoryModel> oldObservable = getOldestStressCoachSessionRecords()
                .concatMap(new Func1<StressCoachSession, Observable<? extends HistoryModel>>() {
                    @Override
                    public Observable<? extends HistoryModel> call(StressCoachSession session) {

                        historyModel.setOld(session);
                        return Observable.just(historyModel);
                    }
                });

        Observable<HistoryModel> lastObservable = getLastStressCoachSession()
                .concatMap(new Func1<StressCoachSession, Observable<? extends HistoryModel>>() {
                    @Override
                    public Observable<? extends HistoryModel> call(StressCoachSession session) {

                        historyModel.setCurrent(session);
                        historyModel.setLast(session);
                        return Observable.just(historyModel);
                    }
                });
        List<Observable<HistoryModel>> observableList = new ArrayList<Observable<HistoryModel>>();

        observableList.add(oldObservable);
        observableList.add(lastObservable);

        // If one source emits nothing, only the other contributes an item; an error from either
        // ends the combined stream.
        return Observable.concatEager(observableList);

    }

    /*
    * Fills one ZenLevel with the filtered StressCoachSession list
    * and the last StressGoals
    * */
    public Observable<ZenLevel> getZenLevel(ComplexFilter complexFilter) {

        // Same shared-instance pattern as getHistoryModel: sessions matching the filter and the
        // last goals are written into this one ZenLevel, and it can be emitted once per source.
        final ZenLevel zenLevel = new ZenLevel();

        Observable<ZenLevel> sessionsObservable = getStressCoachSession(complexFilter)
                .concatMap(new Func1<List<StressCoachSession>, Observable<? extends ZenLevel>>() {

                    @Override
                    public Observable<? extends ZenLevel> call(List<StressCoachSession> stressCoachSessions) {
                        zenLevel.setStressCoachSessions(stressCoachSessions);
                        return Observable.just(zenLevel);
                    }
                });

        Observable<ZenLevel> goalsObservable = getLastStressGoals()
                .concatMap(new Func1<StressGoals, Observable<? extends ZenLevel>>() {

                    @Override
                    public Observable<? extends ZenLevel> call(StressGoals stressGoals) {
                        zenLevel.setStressGoals(stressGoals);
                        return Observable.just(zenLevel);
                    }
                });

        List<Observable<ZenLevel>> observableList = new ArrayList<Observable<ZenLevel>>();

        observableList.add(sessionsObservable);
        observableList.add(goalsObservable);

        // The sessions result is delivered before the goals result, even if the goals query
        // finishes first.
        return Observable.concatEager(observableList);
    }

    /**
     * Returns nothing to the caller, so completion or failure of the removal cannot be observed
     * here.
     */
    public void removeStressCoachSession(int id) {
        ((DatabaseHelperStressCoachSession) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.STRESS_COACH_SESSION))
                .removeStressCoachSession(id);
    }

    public Observable<Evaluation> getEvaluation() {
        // Loads the last evaluation, then counts every stored session and writes that count into
        // it; for example an evaluation plus 8 sessions emits the evaluation with current number
        // 8. The one-element array carries the outer result into the inner callback, because a
        // captured local must be effectively final while its slot may change.
        final Evaluation[] evaluation = new Evaluation[1];
        return ((DatabaseHelperEvaluation) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.EVALUATION))
                .getLastEvaluation()
                .concatMap(new Func1<Evaluation, Observable<? extends Evaluation>>() {
                    @Override
                    public Observable<? extends Evaluation> call(Evaluation lastEvaluation) {
                        evaluation[0] = lastEvaluation;
                        return getAllStressCoachSession()
                                .concatMap(new Func1<List<StressCoachSession>, Observable<? extends Evaluation>>() {
                                    @Override
                                    public Observable<? extends Evaluation> call(List<StressCoachSession> stressCoachSessions) {
                                        // The count is set directly on the loaded evaluation, so a
                                        // last evaluation must exist for this to succeed.
                                        evaluation[0].setCurrentNumber(stressCoachSessions.size());
                                        return Observable.just(evaluation[0]);
                                    }
                                });
                    }
                });
    }

    public Observable<Evaluation> saveEvaluation(Evaluation evaluation) {
        return ((DatabaseHelperEvaluation) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.EVALUATION))
                .saveEvaluation(evaluation);
    }

    /*
    * Get Zen Reminder and fill in the daily goal from the last StressGoals,
    * the count of today's sessions and the zen reminder flag of the last StressCoach
    * */
    public Observable<ZenReminder> getZenReminder(int id) {

        // Four lookups run strictly in sequence, each started only after the previous one emits:
        // the reminder by id, the last goals, today's sessions and the last coach record. The
        // array holds the reminder across the nested callbacks so each stage can fill one field of
        // it.
        final ZenReminder[] zenReminder = new ZenReminder[1];

        return ((DatabaseHelperZenReminder) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.ZEN_REMINDER))
                .getZenReminder(id)
                .concatMap(new Func1<ZenReminder, Observable<? extends ZenReminder>>() {
                    @Override
                    public Observable<? extends ZenReminder> call(ZenReminder storedReminder) {

                        zenReminder[0] = storedReminder;
                        return getLastStressGoals()
                                .concatMap(new Func1<StressGoals, Observable<? extends ZenReminder>>() {
                                    @Override
                                    public Observable<? extends ZenReminder> call(StressGoals stressGoals) {

                                        // With no saved goals the daily goal becomes 0 instead of
                                        // failing.
                                        if (stressGoals != null) {
                                            zenReminder[0].setZenGoals(stressGoals.getDaily_session_count().intValue());
                                        } else {
                                            zenReminder[0].setZenGoals(0);
                                        }

                                        // This pattern formats with the device default locale and
                                        // time zone, so today means the local calendar day.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        ArrayList<String> params = new ArrayList<>();
                                        // The trailing % turns the LIKE filter into a prefix
                                        // match: any end_time text that starts with today's
                                        // year-month-day string counts, whatever its time part.
                                        params.add(sdf.format(new Date()) + "%"); //all zen for today
                                        ComplexFilter.Builder builder = new ComplexFilter.Builder();
                                        // Builds a single-condition filter; column name, parameter
                                        // list and operator are passed separately to Filter.
                                        builder.addFilter(new Filter("end_time", params, "LIKE"));

                                        return getStressCoachSession(builder.build())
                                                .concatMap((List<StressCoachSession> stressCoachSessions) -> {

                                                    // Only the number of matching rows is kept; for
                                                    // example three sessions ending today give a zen
                                                    // count of 3, set alongside the daily goal from the
                                                    // previous stage.
                                                    zenReminder[0].setZenCount(stressCoachSessions.size());

                                                    return getLastStressCoach()
                                                            .concatMap((StressCoach stressCoach) -> {

                                                                // The flag comes from the latest coach record, not
                                                                // from a value stored with this reminder.
                                                                zenReminder[0].setIsZenReminder(stressCoach.getZenReminder());

                                                                return Observable.just(zenReminder[0]);
                                                            });
                                                });
                                    }
                                });
                    }
                });
    }

    public Observable<ZenReminder> saveZenReminder(ZenReminder zenReminder) {
        return ((DatabaseHelperZenReminder) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.ZEN_REMINDER))
                .saveZenReminder(zenReminder);
    }

    /**
     * Loads every reminder on the io scheduler and, for each, recomputes its next fire time, saves
     * it and schedules it through ReminderSettings. The method returns at once; the work runs in
     * the background after subscription, and the empty callbacks mean no outcome reaches the
     * caller.
     */
    public void initZenReminderAll() {
        ((DatabaseHelperZenReminder) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.ZEN_REMINDER))
                .getAllZenReminder()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ZenReminder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<ZenReminder> zenReminderList) {
                        for (int i = 0; i < zenReminderList.size(); i++) {

                            // Fire time is recomputed first so both the save and the scheduling
                            // call see the updated value.
                            zenReminderList.get(i).updateFireTime();

                            // Each save is its own subscription on io and the loop does not wait
                            // for it, so setReminder for this reminder can run before the save is
                            // written.
                            saveZenReminder(zenReminderList.get(i))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Subscriber<ZenReminder>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(ZenReminder zenReminder) {
                                        }
                                    });

                            // Scheduling uses the in-memory reminder carrying its new fire time.
                            ReminderSettings.setReminder(zenReminderList.get(i), mContext);
                        }
                    }
                });
    }

    /*
    * Set all reminders active or not
    * and schedule them again
    * */
    public void setZenReminderActiveAll(final boolean isActive) {
        ((DatabaseHelperZenReminder) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.ZEN_REMINDER))
                .getAllZenReminder()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ZenReminder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // For each loaded reminder, sets the active flag passed in, recomputes its
                    // fire time and hands it to ReminderSettings; the caller gets no result back.
                    @Override
                    public void onNext(List<ZenReminder> zenReminderList) {
                        for (int i = 0; i < zenReminderList.size(); i++) {

                            // Flag first, then fire time, so setReminder receives both updated
                            // values.
                            zenReminderList.get(i).setIsActive(isActive);
                            zenReminderList.get(i).updateFireTime();

                            ReminderSettings.setReminder(zenReminderList.get(i), mContext);
                        }
                    }
                });

    }

    /*
    * Update the fire time of all reminders
    * and schedule them again
    * */
    public void reactivateZenReminderAll() {
        ((DatabaseHelperZenReminder) mDatabaseHelperFactory.getDatabaseHelper(DatabaseHelperType.ZEN_REMINDER))
                .getAllZenReminder()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<ZenReminder>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Like initZenReminderAll but with no save step: each reminder's fire time is
                    // recomputed and it is scheduled again.
                    @Override
                    public void onNext(List<ZenReminder> zenReminderList) {
                        for (int i = 0; i < zenReminderList.size(); i++) {

                            zenReminderList.get(i).updateFireTime();

                            ReminderSettings.setReminder(zenReminderList.get(i), mContext);
                        }
                    }
                });

    }

}
