/*
 * Maps a StressCoachSession to ContentValues and back from a Cursor row using
 * StressCoachSessionColumns. Plain columns are copied with the cursor getter matching their type:
 * integers for ids, levels and consistency counts, a double for breath cycle, a float for
 * duration, strings for the data fields. The start and end times are the only values converted, as
 * text in the DatabaseUtils database date format. The id is read on parse but never written.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.StressCoachSessionColumns;
import com.selrofen.feel.data.local.model.database.StressCoachSession;
import com.selrofen.feel.utils.DatabaseUtils;

import java.text.ParseException;

public class StressCoachSessionHelper {

    /**
     * Returns null for a null cursor; otherwise reads only the current row, so the caller must
     * position the cursor first.
     */
    public static StressCoachSession parseCursor(Cursor cursor) {
        StressCoachSession stressCoachSession = null;
        if (cursor != null) {
            stressCoachSession = new StressCoachSession();
            // The foreign ids for stress coach, goals, reason and context are read as plain
            // integers; no check is made that the rows they refer to exist.
            stressCoachSession.setId(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_ID)));
            stressCoachSession.setStressCoachId(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_COACH_ID)));
            stressCoachSession.setStressGoalsId(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_GOALS_ID)));
            stressCoachSession.setReasonId(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_REASON_ID)));
            stressCoachSession.setContextId(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_CONTEXT_ID)));
            // Breath cycle is read as a double and duration below as a float, so stored fractions
            // are kept rather than truncated.
            stressCoachSession.setBreathCycle(cursor.getDouble(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_BREATH_CYCLE)));
            stressCoachSession.setStressLvl(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_LVL)));
            stressCoachSession.setStressLvlAfter(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_LVL_AFTER)));
            stressCoachSession.setDuration(cursor.getFloat(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_DURATION)));
            stressCoachSession.setConsistency(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_CONSISTENCY)));
            stressCoachSession.setLowConsistency(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_LOW_CONSISTENCY)));
            stressCoachSession.setMidConsistency(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_MID_CONSISTENCY)));
            stressCoachSession.setHighConsistency(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_HIGH_CONSISTENCY)));
            // Consistency data, consistency evolution and frequency data are read as raw strings;
            // any structure inside them is left for other code to decode.
            stressCoachSession.setConsistencyData(cursor.getString(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_CONSISTENCY_DATA)));
            stressCoachSession.setConsistencyEvolution(cursor.getString(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_CONSISTENCY_EVOLUTION)));
            stressCoachSession.setFrequencyData(cursor.getString(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_FREQUENCY_DATA)));
            stressCoachSession.setExerciceLevelId(cursor.getInt(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_EXERCICE_LEVEL_ID)));
            // The times are parsed last and share one try block: if start_time fails, the
            // exception is printed, end_time is never parsed, and both keep the new object's
            // defaults while every other field is already set.
            try {
                stressCoachSession.setStartTime(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_START_TIME))));
                stressCoachSession.setEndTime(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(StressCoachSessionColumns.KEY_STRESS_SESSION_END_TIME))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return stressCoachSession;
    }

    /**
     * Writes every mapped column except the id.
     */
    public static ContentValues toContentValues(StressCoachSession stressCoachSession) {
        ContentValues values = new ContentValues();

        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_COACH_ID, stressCoachSession.getStressCoachId());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_GOALS_ID, stressCoachSession.getStressGoalsId());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_REASON_ID, stressCoachSession.getReasonId());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_CONTEXT_ID, stressCoachSession.getContextId());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_BREATH_CYCLE, stressCoachSession.getBreathCycle());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_LVL, stressCoachSession.getStressLvl());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_STRESS_LVL_AFTER, stressCoachSession.getStressLvlAfter());
        // Start and end times are formatted with the same format parseCursor uses, so both must be
        // set on the session before conversion.
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_START_TIME, DatabaseUtils.getDateFormatInDatabase().format(stressCoachSession.getStartTime()));
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_END_TIME, DatabaseUtils.getDateFormatInDatabase().format(stressCoachSession.getEndTime()));
        // Duration and the consistency counts are put as the getters return them, matching the
        // types parseCursor reads back.
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_DURATION, stressCoachSession.getDuration());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_CONSISTENCY, stressCoachSession.getConsistency());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_LOW_CONSISTENCY, stressCoachSession.getLowConsitency());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_MID_CONSISTENCY, stressCoachSession.getMidConsitency());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_HIGH_CONSISTENCY, stressCoachSession.getHighConsistency());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_CONSISTENCY_DATA, stressCoachSession.getConsistencyData());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_CONSISTENCY_EVOLUTION, stressCoachSession.getConsistencyEvolution());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_FREQUENCY_DATA, stressCoachSession.getFrequencyData());
        values.put(StressCoachSessionColumns.KEY_STRESS_SESSION_EXERCICE_LEVEL_ID, stressCoachSession.getExerciceLevelId());

        return values;
    }


}
