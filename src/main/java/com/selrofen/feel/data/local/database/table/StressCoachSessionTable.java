/*
 * Holds the schema for the stress_session table, whose columns mirror the fields of
 * StressCoachSession, including three text columns for serialized series.
 */
package com.selrofen.feel.data.local.database.table;

public class StressCoachSessionTable {

    public static final String TABLE_NAME = "stress_session";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    "id INTEGER PRIMARY KEY," +
                    "stress_coach_id INTEGER," +
                    "stress_goals_id INTEGER," +
                    "reason_id INTEGER," +
                    "context_id INTEGER," +
                    "breath_cycle INTEGER," +
                    "stress_lvl INTEGER," +
                    "stress_lvl_after INTEGER," +
                    "start_time TEXT," +
                    "end_time TEXT," +
                    "duration FLOAT," +
                    "consistency INTEGER," +
                    "low_consistency INTEGER," +
                    "mid_consistency INTEGER," +
                    "high_consistency INTEGER," +
                    "consistency_data TEXT," +
                    "consistency_evolution TEXT," +
                    "frequency_data TEXT," +
                    "exercice_level_id INTEGER" +
            ")";

}
