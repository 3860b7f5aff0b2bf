/*
 * Fixtures for the Zen hub tests: they save coach, goals and session rows through the
 * application's DataManager and block on each returned observable, so the row is stored before the
 * test goes on, and they read the database file back with raw SQL. Dates come from at(...),
 * relative to today in the default time zone. Sessions are tied to stress-coach id 1.
 */
package com.selrofen.feel.ui.main;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrofen.feel.data.DataManager;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.ui.Global;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/** What the Zen hub tests store and read back, through the app's DataManager. */
final class ZenData {

    /**
     * Only static helpers; never instantiated.
     */
    private ZenData() {
    }

    static DataManager dataManager() {
        // Goes through the application's component, so rows land in the same store the activities
        // read.
        return Global.get(RuntimeEnvironment.getApplication()).getApplicationComponent().dataManager();
    }

    /** The device's stress-coach row, as the tutorial and the registration create it. */
    static StressCoach saveCoach() {
        StressCoach coach = new StressCoach();
        coach.setUserId(1);
        coach.setSessionsCount(0);
        coach.setLastConnection(new Date());
        coach.setTypeOwned(1);
        coach.setFirstTime(1);
        coach.setZenReminder(0);
        coach.setZenReminderFirstTime(1);
        coach.setExerciseCheck(0);
        // toBlocking().first() waits for the save to emit and returns the emitted coach; it throws
        // if the save emits nothing.
        return dataManager().saveStressCoach(coach).toBlocking().first();
    }

    static StressGoals saveGoals(int daily, int consistency) {
        StressGoals goals = new StressGoals();
        goals.setDaily_session_count(daily);
        goals.setWanted_consistency(consistency);
        return dataManager().saveStressGoals(goals).toBlocking().first();
    }

    /** A 5-minute session started at start, saved as the exercise saves it. */
    static StressCoachSession saveSession(Date start, int reasonId, int consistency, int low, int mid, int high) {
        StressCoachSession session = new StressCoachSession();
        session.setStressCoachId(1);
        session.setReasonId(reasonId);
        session.setContextId(1);
        session.setBreathCycle(6.0);
        session.setExerciceLevelId(0);
        session.setStressLvl(5);
        session.setStartTime(start);
        // 5 * 60_000 ms is 300000, so a 10:00 start ends at 10:05, matching the 300-second
        // duration.
        session.setEndTime(new Date(start.getTime() + 5 * 60_000));
        session.setDuration(300f);
        session.setConsistency(consistency);
        session.setLowConsistency(low);
        session.setMidConsistency(mid);
        session.setHighConsistency(high);
        // The three series are saved as empty JSON arrays.
        session.setConsistencyEvolution("[]");
        session.setConsistencyData("[]");
        session.setFrequencyData("[]");
        return dataManager().saveStressCoachSession(session).toBlocking().first();
    }

    /** daysAgo days before today, at hour:minute. */
    static Date at(int daysAgo, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // add rolls over month and year boundaries, and the clock fields are set after it, so
        // at(1, 9, 0) is yesterday at 09:00:00.000 local time.
        calendar.add(Calendar.DATE, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Runs a query on the app's database file, read-only, and returns the first column of each row. */
    static java.util.List<String> query(String sql, String... args) {
        // Opens its own read-only connection to the file under the application's database
        // directory, separate from the app's connection.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("stress_control.db").getPath();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        java.util.List<String> rows = new java.util.ArrayList<>();
        // The cursor is closed by try-with-resources before finally closes the database.
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // getString(0) turns numbers into text, so count(*) comes back as "1" and callers
                // compare strings.
                rows.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return rows;
    }
}
