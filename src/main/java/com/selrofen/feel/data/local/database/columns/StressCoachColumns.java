/*
 * Column names through which StressCoachHelper maps a StressCoach to and from a row;
 * last_connection and created_at hold date text made with the DatabaseUtils database date format,
 * and the others are read as integers.
 */
package com.selrofen.feel.data.local.database.columns;

public interface StressCoachColumns {
    String ID = "id";

    String KEY_STRESS_COACH_USER_ID = "user_id";
    String KEY_STRESS_COACH_TYPE_OWNED = "type_owned";
    String KEY_STRESS_COACH_FIRST_TIME = "first_time";
    String KEY_STRESS_COACH_ZEN_REMINDER = "zen_reminder";
    String KEY_STRESS_COACH_ZEN_REMINDER_FIRST_TIME = "zen_reminder_first_time";
    String KEY_STRESS_COACH_EXERCISE_CHECK = "exercise_check";
    String KEY_STRESS_COACH_LAST_CONNECTION = "last_connection";
    String KEY_STRESS_COACH_SESSIONS_COUNT = "sessions_count";
    String KEY_CREATED_AT = "created_at";

}
