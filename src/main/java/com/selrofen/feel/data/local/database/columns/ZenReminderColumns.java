/*
 * Column names ZenReminderHelper uses for reminder rows.
 */
package com.selrofen.feel.data.local.database.columns;

public interface ZenReminderColumns {
    String KEY_ID = "id";

    String KEY_ZEN_REMINDER_FIRE_TIME = "fire_time";
    String KEY_ZEN_REMINDER_IS_ACTIVE = "is_active";
    /**
     * The reminder message is stored in the column named ring_tone, so queries on the message must
     * use that name.
     */
    String KEY_ZEN_REMINDER_MESSAGE = "ring_tone";
    String KEY_ZEN_REMINDER_REPEAT_FREQUENCY = "repeat_frequency";
    String KEY_ZEN_REMINDER_TIME_ID = "time_id";
}
