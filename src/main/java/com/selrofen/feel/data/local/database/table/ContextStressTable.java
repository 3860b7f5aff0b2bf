/*
 * Holds the schema for the context table and builds one multi-row INSERT that seeds its label
 * column from Constants.contextes, giving one row per array entry in array order.
 */
package com.selrofen.feel.data.local.database.table;

import com.selrofen.feel.constants.Constants;

public class ContextStressTable {

    public static final String TABLE_NAME = "context";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " " +
                    "(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "label TEXT" +
                    ")";

    public static String init() {
        String [] tab = Constants.contextes;
        String query = "INSERT INTO " + TABLE_NAME + "('label') VALUES";
        String addStr = "";
        for (String str : tab) {
            // Doubling each single quote stops a label such as it's from closing the SQL string
            // literal early.
            if (str.contains("'")) str = str.replaceAll("'", "''");
            query = query + addStr + " ('" + str + "')";
            // addStr is empty for the first row, so commas fall only between rows, e.g. VALUES
            // ('a'), ('b');.
            addStr = ",";
        }
        query = query + ";";
        return query;
    }

}
