/*
 * Holds the schema for the stress_goals table: a daily session target, a wanted consistency and a
 * creation date stored as text.
 */
package com.selrofen.feel.data.local.database.table;

public class StressGoalsTable {

    public static final String TABLE_NAME = "stress_goals";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    "id INTEGER PRIMARY KEY," +
                    "daily_session_count INTEGER," +
                    "wanted_consistency INTEGER," +
                    "created_at TEXT" +
                    ")";
}
