/*
 * Column names StressGoalsHelper uses; created_at holds formatted date text, while the two goal
 * columns are read as integers.
 */
package com.selrofen.feel.data.local.database.columns;

public interface StressGoalsColumns {

    String KEY_ID = "id";

    String KEY_CREATED_AT = "created_at";

    String KEY_STRESS_GOALS_DAILY_SESSION_COUNT = "daily_session_count";

    String KEY_STRESS_GOALS_WANTED_CONSISTENCY = "wanted_consistency";
}
