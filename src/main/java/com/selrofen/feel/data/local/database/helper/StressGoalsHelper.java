/*
 * Converts StressGoals to ContentValues and back from a Cursor row using StressGoalsColumns. The
 * creation date is the only converted value, stored as text in the DatabaseUtils database date
 * format; the daily session count and wanted consistency are read as integers. The id is read but
 * never written.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.StressGoalsColumns;
import com.selrofen.feel.data.local.model.database.StressGoals;
import com.selrofen.feel.utils.DatabaseUtils;

import java.text.ParseException;

public class StressGoalsHelper {

    /**
     * A null cursor returns null; otherwise the current row is read, so the cursor must already be
     * on a row.
     */
    public static StressGoals parseCursor(Cursor cursor) {
        StressGoals stressGoals = null;
        if (cursor != null) {
            stressGoals = new StressGoals();
            stressGoals.setId(cursor.getInt(cursor.getColumnIndex(StressGoalsColumns.KEY_ID)));
            stressGoals.setDaily_session_count(cursor.getInt(cursor.getColumnIndex(StressGoalsColumns.KEY_STRESS_GOALS_DAILY_SESSION_COUNT)));
            stressGoals.setWanted_consistency(cursor.getInt(cursor.getColumnIndex(StressGoalsColumns.KEY_STRESS_GOALS_WANTED_CONSISTENCY)));

            // The date is read last, so if it fails to parse only created_at stays unset and the
            // exception is just printed.
            try {
                stressGoals.setCreated_at(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(StressGoalsColumns.KEY_CREATED_AT))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return stressGoals;
    }

    /**
     * The id is not put; created_at is formatted with the format parseCursor parses, so it must be
     * non-null here.
     */
    public static ContentValues toContentValues(StressGoals stressGoals) {
        ContentValues values = new ContentValues();

        values.put(StressGoalsColumns.KEY_CREATED_AT, DatabaseUtils.getDateFormatInDatabase().format(stressGoals.getCreated_at()));
        values.put(StressGoalsColumns.KEY_STRESS_GOALS_DAILY_SESSION_COUNT, stressGoals.getDaily_session_count());
        values.put(StressGoalsColumns.KEY_STRESS_GOALS_WANTED_CONSISTENCY, stressGoals.getWanted_consistency());

        return values;
    }

}
