/*
 * Holds the schema for the specialist table: an auto-incremented id plus text columns for title,
 * name, mail and phone, with no seed query.
 */
package com.selrofen.feel.data.local.database.table;

public class SpecialistTable {

    public static final String TABLE_NAME = "specialist";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " " +
                    "(" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "title TEXT," +
                        "name TEXT," +
                        "mail TEXT," +
                        "phone TEXT" +
                    ")";

}
