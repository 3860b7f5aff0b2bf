/*
 * Holds the schema for the evaluation table and a query that seeds its single starting row.
 */
package com.selrofen.feel.data.local.database.table;

public class EvaluationTable {

    public static final String TABLE_NAME = "evaluation";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " " +
                    "(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "last_asked INTEGER," +
                        "noted INTEGER" +
                    ")";

    public static String init() {
        // The seed row gets noted 0 and last_asked equal to the row count of stress_session at run
        // time, so that table must already exist.
        return "INSERT INTO " + TABLE_NAME + "('noted', 'last_asked') VALUES (0, (SELECT COUNT(id) from " + StressCoachSessionTable.TABLE_NAME + "));";
    }
}
