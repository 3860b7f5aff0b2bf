/*
 * Holds the schema for the user table: identity text fields, whole-number size and weight, float
 * health measures, and created_at and updated_at stored as TEXT.
 */
package com.selrofen.feel.data.local.database.table;

public class UserTable {

    public static final String TABLE_NAME = "user";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " " +
                    "(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "name TEXT," +
                        "firstname TEXT," +
                        "birthday TEXT," +
                        "gender TEXT," +
                        "size INTEGER," +
                        "weight INTEGER," +
                        "created_at TEXT," +
                        "imc FLOAT," +
                        "cardiofrequency FLOAT," +
                        "energy FLOAT," +
                        "updated_at TEXT" +
                    ")";

}
