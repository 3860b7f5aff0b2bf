/*
 * Maps a User to ContentValues and back from a Cursor row using UserColumns. Names and gender move
 * as strings, size and weight as integers, imc, cardio frequency and energy as floats, and the
 * three dates as text in the DatabaseUtils database date format. The id is read but not written.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.UserColumns;
import com.selrofen.feel.data.local.model.database.User;
import com.selrofen.feel.utils.DatabaseUtils;

import java.text.ParseException;

public class UserHelper {
    /**
     * Returns null for a null cursor; otherwise reads only the current row, which the caller must
     * already have moved to.
     */
    public static User parseCursor(Cursor cursor) {

        User user = null;

        if (cursor != null) {
            user = new User();

            // All non-date fields are set before the try block, so a bad date string cannot leave
            // them empty.
            user.setId(cursor.getInt(cursor.getColumnIndex(UserColumns.KEY_ID)));
            user.setName(cursor.getString(cursor.getColumnIndex(UserColumns.KEY_USER_NAME)));
            user.setFirstname(cursor.getString(cursor.getColumnIndex(UserColumns.KEY_USER_FIRSTNAME)));
            user.setGender(cursor.getString(cursor.getColumnIndex(UserColumns.KEY_USER_GENDER)));
            user.setSize(cursor.getInt(cursor.getColumnIndex(UserColumns.KEY_USER_SIZE)));
            user.setWeight(cursor.getInt(cursor.getColumnIndex(UserColumns.KEY_USER_WEIGHT)));
            // Imc, cardio frequency and energy are read as floats, keeping fractional values that
            // an integer read would drop.
            user.setImc(cursor.getFloat(cursor.getColumnIndex(UserColumns.KEY_USER_IMC)));
            user.setCardioFrequency(cursor.getFloat(cursor.getColumnIndex(UserColumns.KEY_USER_CARDIOFREQUENCY)));
            user.setEnergy(cursor.getFloat(cursor.getColumnIndex(UserColumns.KEY_USER_ENERGY)));
            // The dates are parsed in order birthday, created_at, updated_at inside one try: if
            // birthday fails, the exception is printed and neither later date is parsed, leaving
            // all three at the new object's defaults.
            try {
                user.setBirtdhay(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(UserColumns.KEY_USER_BIRTHDAY))));
                user.setCreatedAt(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(UserColumns.KEY_CREATED_AT))));
                user.setUpdatedAt(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(UserColumns.KEY_UPDATED_AT))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return user;

    }

    /**
     * The id is left out, so the values cover every other mapped column.
     */
    public static ContentValues toContentValues(User user) {
        ContentValues values = new ContentValues();

        // Created, updated and birthday dates are all formatted here, so each must be set on the
        // user before conversion.
        values.put(UserColumns.KEY_CREATED_AT,DatabaseUtils.getDateFormatInDatabase().format(user.getCreatedAt()));
        values.put(UserColumns.KEY_UPDATED_AT,DatabaseUtils.getDateFormatInDatabase().format(user.getUpdatedAt()));
        values.put(UserColumns.KEY_USER_NAME, user.getName());
        values.put(UserColumns.KEY_USER_FIRSTNAME, user.getFirstname());
        // The birthday is formatted with the same database date format as the timestamps, so
        // parseCursor can read it back with that format.
        values.put(UserColumns.KEY_USER_BIRTHDAY, DatabaseUtils.getDateFormatInDatabase().format(user.getBirtdhay()));
        values.put(UserColumns.KEY_USER_GENDER, user.getGender());
        values.put(UserColumns.KEY_USER_SIZE, user.getSize());
        values.put(UserColumns.KEY_USER_WEIGHT, user.getWeight());
        values.put(UserColumns.KEY_USER_IMC, user.getImc());
        values.put(UserColumns.KEY_USER_CARDIOFREQUENCY, user.getCardioFrequency());
        values.put(UserColumns.KEY_USER_ENERGY, user.getEnergy());

        return values;
    }

}
