/*
 * Builds the table-specific database helpers from one shared BriteDatabase and application
 * context, choosing the class by DatabaseHelperType. Callers receive the common interface and must
 * cast it to the helper class that matches the type they asked for.
 */
package com.selrofen.feel.data.local.database;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;
import com.selrofen.feel.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelperFactory {
    private final BriteDatabase mDb;
    private final Context mContext;

    @Inject
    public DatabaseHelperFactory(BriteDatabase brite, @ApplicationContext Context context) {
        this.mDb = brite;
        this.mContext = context;
    }

    public DatabaseHelperInterface getDatabaseHelper(DatabaseHelperType type) {
        // Stays null for any type without a case below, so callers get null rather than an
        // exception.
        DatabaseHelperInterface helperInterface = null;
        // Each call constructs a new helper; only the database and context are shared, and some
        // helpers take the database alone.
        switch (type) {
            case CONTEXT_STRESS:
                helperInterface = new DatabaseHelperContextStress(mDb, mContext);
                break;
            case REASON:
                helperInterface = new DatabaseHelperReason(mDb, mContext);
                break;
            case STRESS_COACH:
                helperInterface = new DatabaseHelperStressCoach(mDb);
                break;
            case STRESS_COACH_SESSION:
                helperInterface = new DatabaseHelperStressCoachSession(mDb, mContext);
                break;
            case STRESS_GOALS:
                helperInterface = new DatabaseHelperStressGoals(mDb);
                break;
            case ZEN_REMINDER:
                helperInterface = new DatabaseHelperZenReminder(mDb);
                break;
            case USER:
                helperInterface = new DatabaseHelperUser(mDb);
                break;
            case SPECIALIST:
                helperInterface = new DatabaseHelperSpecialist(mDb);
                break;
            case EVALUATION:
                helperInterface = new DatabaseHelperEvaluation(mDb);
                break;
        }
        return helperInterface;
    }
}
