/*
 * Converts a ZenReminder to ContentValues and back from a Cursor row using ZenReminderColumns. The
 * fire time is stored as text in the DatabaseUtils database date format, the active flag as an
 * integer 1 or 0, and the message, repeat frequency and time id as plain values. The id is read
 * but never written.
 */
package com.selrofen.feel.data.local.database.helper;

import android.content.ContentValues;
import android.database.Cursor;

import com.selrofen.feel.data.local.database.columns.ZenReminderColumns;
import com.selrofen.feel.data.local.model.database.ZenReminder;
import com.selrofen.feel.utils.DatabaseUtils;

import java.text.ParseException;

public class ZenReminderHelper {

    public static ZenReminder parseCursor(Cursor cursor) {
        ZenReminder zenReminder = null;
        // A null cursor yields null; a non-null one must already be positioned on a row.
        if (cursor != null) {
            zenReminder = new ZenReminder();
            zenReminder.setId(cursor.getInt(cursor.getColumnIndex(ZenReminderColumns.KEY_ID)));
            // Only the stored value 1 reads back as true; 0 or any other integer gives false,
            // which matches the 1 or 0 toContentValues writes.
            zenReminder.setIsActive(cursor.getInt(cursor.getColumnIndex(ZenReminderColumns.KEY_ZEN_REMINDER_IS_ACTIVE)) == 1);
            zenReminder.setMessage(cursor.getString(cursor.getColumnIndex(ZenReminderColumns.KEY_ZEN_REMINDER_MESSAGE)));
            zenReminder.setRepeatFrequency(cursor.getInt(cursor.getColumnIndex(ZenReminderColumns.KEY_ZEN_REMINDER_REPEAT_FREQUENCY)));
            zenReminder.setTimeId(cursor.getInt(cursor.getColumnIndex(ZenReminderColumns.KEY_ZEN_REMINDER_TIME_ID)));
            // The fire time is parsed last, so a bad date string leaves only fireTime unset and
            // the exception is just printed.
            try {
                zenReminder.setFireTime(DatabaseUtils.getDateFormatInDatabase().parse(cursor.getString(cursor.getColumnIndex(ZenReminderColumns.KEY_ZEN_REMINDER_FIRE_TIME))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return zenReminder;
    }

    /**
     * The id is not put; the fire time is formatted with the format parseCursor uses, so it must
     * be set before conversion.
     */
    public static ContentValues toContentValues(ZenReminder zenReminder) {
        ContentValues values = new ContentValues();

        values.put(ZenReminderColumns.KEY_ZEN_REMINDER_FIRE_TIME, DatabaseUtils.getDateFormatInDatabase().format(zenReminder.getFireTime()));
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0.
        values.put(ZenReminderColumns.KEY_ZEN_REMINDER_IS_ACTIVE, zenReminder.getIsActive() ? 1 : 0);
        values.put(ZenReminderColumns.KEY_ZEN_REMINDER_MESSAGE, zenReminder.getMessage());
        values.put(ZenReminderColumns.KEY_ZEN_REMINDER_REPEAT_FREQUENCY, zenReminder.getRepeatFrequency());
        values.put(ZenReminderColumns.KEY_ZEN_REMINDER_TIME_ID, zenReminder.getTimeId());

        return values;
    }

}
