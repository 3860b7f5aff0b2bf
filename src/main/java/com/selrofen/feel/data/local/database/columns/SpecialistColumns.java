/*
 * Column names for specialist rows; SpecialistHelper reads all five but writes only four, leaving
 * the id out.
 */
package com.selrofen.feel.data.local.database.columns;

public interface SpecialistColumns {
    String KEY_ID = "id";
    String KEY_SPECIALIST_NAME = "name";
    String KEY_SPECIALIST_MAIL = "mail";
    String KEY_SPECIALIST_PHONE = "phone";
    String KEY_SPECIALIST_TITLE = "title";
}
