/*
 * Converts a StressCoach to ContentValues and back from a Cursor row using StressCoachColumns.
 * Dates go through the DatabaseUtils database date format in both directions, so stored text and
 * parsed dates stay in step. The id is read but never written.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.StressCoachColumns;
import com.selrofen.feel.data.local.model.database.StressCoach;
import com.selrofen.feel.utils.DatabaseUtils;

import java.text.ParseException;

public class StressCoachHelper {

    public static StressCoach parseCursor(Cursor cursor) {
        return parseCursor(cursor, null);
    }

    /**
     * A null cursor gives null; otherwise every field comes from the cursor's current row.
     */
    public static StressCoach parseCursor(Cursor cursor, Context context) {

        StressCoach stressCoach = null;

        if (cursor != null) {
            stressCoach = new StressCoach();
            stressCoach.setId(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.ID)));
            stressCoach.setUserId(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_USER_ID)));
            stressCoach.setSessionsCount(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_SESSIONS_COUNT)));
            // Both dates share one try block: if last_connection fails to parse, the exception is
            // only printed, created_at is never parsed, and both keep whatever the new object
            // holds, while the integer fields below are still read.
            try {
                stressCoach.setLastConnection(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_LAST_CONNECTION))));
                stressCoach.setCreatedAt(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(StressCoachColumns.KEY_CREATED_AT))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // These flags and counters are read after the try block so a bad date cannot stop them
            // from being set.
            stressCoach.setTypeOwned(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_TYPE_OWNED)));
            stressCoach.setFirstTime(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_FIRST_TIME)));
            stressCoach.setZenReminder(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_ZEN_REMINDER)));
            stressCoach.setZenReminderFirstTime(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_ZEN_REMINDER_FIRST_TIME)));
            stressCoach.setExerciseCheck(cursor.getInt(cursor.getColumnIndex(StressCoachColumns.KEY_STRESS_COACH_EXERCISE_CHECK)));

        }

        return stressCoach;

    }

    /**
     * The id is not put, while every other mapped column is; both dates are formatted with the
     * same format parseCursor parses with, so the written text can be read back.
     */
    public static ContentValues toContentValues(StressCoach stressCoach) {

        ContentValues values = new ContentValues();

        // The created_at and last_connection dates are formatted here, so both must be set on the
        // object before conversion.
        values.put(StressCoachColumns.KEY_CREATED_AT, DatabaseUtils.getDateFormatInDatabase().format(stressCoach.getCreatedAt()));
        values.put(StressCoachColumns.KEY_STRESS_COACH_USER_ID, stressCoach.getUserId());
        values.put(StressCoachColumns.KEY_STRESS_COACH_SESSIONS_COUNT, stressCoach.getSessionsCount());
        values.put(StressCoachColumns.KEY_STRESS_COACH_LAST_CONNECTION, DatabaseUtils.getDateFormatInDatabase().format(stressCoach.getLastConnection()));
        values.put(StressCoachColumns.KEY_STRESS_COACH_TYPE_OWNED, stressCoach.getTypeOwned());
        values.put(StressCoachColumns.KEY_STRESS_COACH_FIRST_TIME, stressCoach.getFirstTime());
        values.put(StressCoachColumns.KEY_STRESS_COACH_ZEN_REMINDER, stressCoach.getZenReminder());
        values.put(StressCoachColumns.KEY_STRESS_COACH_ZEN_REMINDER_FIRST_TIME, stressCoach.getZenReminderFirstTime());
        values.put(StressCoachColumns.KEY_STRESS_COACH_EXERCISE_CHECK, stressCoach.getExerciseCheck());

        return values;

    }

}
