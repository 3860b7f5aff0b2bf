/*
 * Maps a Specialist to and from a database row through SpecialistColumns. parseCursor fills all
 * five fields from the cursor's current row, while toContentValues writes only the four text
 * fields.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.SpecialistColumns;
import com.selrofen.feel.data.local.model.database.Specialist;

public class SpecialistHelper {

    /**
     * Returns null for a null cursor; otherwise reads the current row, so the cursor must already
     * be positioned, with id read as an integer and the other four fields as strings.
     */
    public static Specialist parseCursor(Cursor cursor) {
        Specialist specialist = null;

        if (cursor != null) {
            specialist = new Specialist();
            specialist.setId(cursor.getInt(cursor.getColumnIndex(SpecialistColumns.KEY_ID)));
            specialist.setTitle(cursor.getString(cursor.getColumnIndex(SpecialistColumns.KEY_SPECIALIST_TITLE)));
            specialist.setName(cursor.getString(cursor.getColumnIndex(SpecialistColumns.KEY_SPECIALIST_NAME)));
            specialist.setMail(cursor.getString(cursor.getColumnIndex(SpecialistColumns.KEY_SPECIALIST_MAIL)));
            specialist.setPhone(cursor.getString(cursor.getColumnIndex(SpecialistColumns.KEY_SPECIALIST_PHONE)));

        }

        return specialist;

    }

    /**
     * The id is left out, so these values carry only title, name, mail and phone and never set or
     * change a row's id.
     */
    public static ContentValues toContentValues(Specialist specialist) {

        ContentValues values = new ContentValues();

        values.put(SpecialistColumns.KEY_SPECIALIST_TITLE, specialist.getTitle());
        values.put(SpecialistColumns.KEY_SPECIALIST_NAME, specialist.getName());
        values.put(SpecialistColumns.KEY_SPECIALIST_MAIL, specialist.getMail());
        values.put(SpecialistColumns.KEY_SPECIALIST_PHONE, specialist.getPhone());


        return values;

    }
}
