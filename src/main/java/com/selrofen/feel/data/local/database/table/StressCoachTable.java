/*
 * Holds the schema for the stress_coach table, whose columns match the fields of StressCoach; the
 * yes/no style settings are kept as INTEGER columns.
 */
package com.selrofen.feel.data.local.database.table;

public class StressCoachTable {

    public static final String TABLE_NAME = "stress_coach";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "user_id INTEGER," +
                    "sessions_count INTEGER," +
                    "last_connection TEXT," +
                    "type_owned INTEGER," +
                    "first_time INTEGER," +
                    "zen_reminder INTEGER," +
                    "zen_reminder_first_time INTEGER," +
                    "exercise_check INTEGER," +
                    "created_at TEXT" +
                    ")";
}
