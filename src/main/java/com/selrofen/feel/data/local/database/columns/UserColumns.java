/*
 * Column names through which UserHelper maps a User; birthday, updated_at and created_at hold date
 * text in the shared database format, size and weight are read as integers, and imc,
 * cardiofrequency and energy as floats.
 */
package com.selrofen.feel.data.local.database.columns;

public interface UserColumns {
    String KEY_ID = "id";
    String KEY_USER_NAME = "name";
    String KEY_USER_FIRSTNAME = "firstname";
    String KEY_USER_GENDER = "gender";
    String KEY_USER_SIZE = "size";
    String KEY_USER_WEIGHT = "weight";
    String KEY_USER_BIRTHDAY = "birthday";
    String KEY_USER_IMC = "imc";
    String KEY_USER_CARDIOFREQUENCY = "cardiofrequency";
    String KEY_USER_ENERGY = "energy";
    String KEY_UPDATED_AT = "updated_at";
    String KEY_CREATED_AT = "created_at";


}
