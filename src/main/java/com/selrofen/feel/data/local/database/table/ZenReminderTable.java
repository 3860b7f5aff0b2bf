/*
 * Holds the schema for the zen_reminder table and builds a three-row INSERT that seeds the default
 * reminders. init reuses one ZenReminder, sets its time id and a fire time for today at 10:00,
 * 16:05 and 20:10 in turn, calls updateFireTime, then appends a quoted VALUES tuple. Only the time
 * id and fire time differ between rows.
 */
package com.selrofen.feel.data.local.database.table;

import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.database.ZenReminder;
import com.selrofen.feel.utils.DatabaseUtils;

import java.sql.Date;
import java.util.Calendar;

public class ZenReminderTable {

    public static final String TABLE_NAME = "zen_reminder";

    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "fire_time TEXT," +
                    "is_active INTEGER," +
                    "ring_tone TEXT," +
                    "time_id INTEGER," +
                    "repeat_frequency INTEGER" +
                    ")";


    /**
     * Returns one INSERT statement; each row's fire_time is the Calendar time for today as changed
     * by updateFireTime, formatted with the DatabaseUtils database date format.
     */
    public static String init() {

        // A single model object is reused for all three rows, so fields set once here carry into
        // every row.
        ZenReminder zenReminder = new ZenReminder();

        zenReminder.setTimeId(Constants.TIME_ID_10);
        zenReminder.setIsActive(true);
        // getMessage supplies the ring_tone column, so every seeded row has an empty ring_tone.
        zenReminder.setMessage("");
        zenReminder.setRepeatFrequency(0);
        // Starts from the current day and zeroes minute, second and millisecond so the time is
        // exactly 10:00:00.000 in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The fire time is wrapped as a java.sql.Date built from the Calendar's epoch
        // milliseconds.
        zenReminder.setFireTime(new Date(calendar.getTimeInMillis()));
        // fire_time is read only after this call, so whatever it changes is what gets stored.
        zenReminder.updateFireTime();

        // Every value, numbers included, is written as a quoted string; SQLite's INTEGER column
        // affinity turns text such as '1' back into an integer.
        String query = "INSERT INTO zen_reminder('fire_time','is_active','ring_tone','time_id','repeat_frequency') VALUES (" +
                        "'" + DatabaseUtils.getDateFormatInDatabase().format(zenReminder.getFireTime()) + "'," +
                        "'" + (zenReminder.getIsActive() ? 1 : 0) + "'," +
                        "'" + zenReminder.getMessage() + "'," +
                        "'" + zenReminder.getTimeId() + "'," +
                        "'" + zenReminder.getRepeatFrequency() + "')";

        // isActive, message and repeatFrequency keep their first-row values; only the time id and
        // fire time change.
        zenReminder.setTimeId(Constants.TIME_ID_16);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        // Second reminder: today at 16:05:00.000 before updateFireTime.
        calendar.set(Calendar.MINUTE, 5);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        zenReminder.setFireTime(new Date(calendar.getTimeInMillis()));
        zenReminder.updateFireTime();

        // The leading comma joins this tuple to the same VALUES list.
        query = query + ",(" +
                "'" + DatabaseUtils.getDateFormatInDatabase().format(zenReminder.getFireTime()) + "'," +
                "'" + (zenReminder.getIsActive() ? 1 : 0) + "'," +
                "'" + zenReminder.getMessage() + "'," +
                "'" + zenReminder.getTimeId() + "'," +
                "'" + zenReminder.getRepeatFrequency() + "')";

        zenReminder.setTimeId(Constants.TIME_ID_20);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        // Third reminder: today at 20:10:00.000 before updateFireTime.
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        zenReminder.setFireTime(new Date(calendar.getTimeInMillis()));
        zenReminder.updateFireTime();

        // This last tuple ends with ");" to close the statement.
        query = query + ",(" +
                "'" + DatabaseUtils.getDateFormatInDatabase().format(zenReminder.getFireTime()) + "'," +
                "'" + (zenReminder.getIsActive() ? 1 : 0) + "'," +
                "'" + zenReminder.getMessage() + "'," +
                "'" + zenReminder.getTimeId() + "'," +
                "'" + zenReminder.getRepeatFrequency() + "');";

        return query;
    }

}
