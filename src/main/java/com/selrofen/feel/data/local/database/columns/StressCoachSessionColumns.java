/*
 * Column names through which StressCoachSessionHelper moves a StressCoachSession to and from a
 * row, with the five id columns, both stress levels and the four consistency counts read as
 * integers, breath_cycle as a double, duration as a float, start and end times as formatted date
 * text, and the consistency data, consistency evolution and frequency data as strings.
 */
package com.selrofen.feel.data.local.database.columns;

public interface StressCoachSessionColumns {

    String KEY_ID = "id";
    String KEY_STRESS_SESSION_FREQUENCY_DATA = "frequency_data";
    String KEY_STRESS_SESSION_STRESS_COACH_ID = "stress_coach_id";
    String KEY_STRESS_SESSION_STRESS_GOALS_ID = "stress_goals_id";
    String KEY_STRESS_SESSION_REASON_ID = "reason_id";
    String KEY_STRESS_SESSION_CONTEXT_ID = "context_id";
    String KEY_STRESS_SESSION_EXERCICE_LEVEL_ID = "exercice_level_id";
    /**
     * Start and end times are text written and parsed with the same DatabaseUtils date format, so
     * any value stored here must match that pattern to read back as a date.
     */
    String KEY_STRESS_SESSION_START_TIME = "start_time";
    String KEY_STRESS_SESSION_END_TIME = "end_time";
    String KEY_STRESS_SESSION_DURATION = "duration";
    String KEY_STRESS_SESSION_BREATH_CYCLE = "breath_cycle";
    String KEY_STRESS_SESSION_STRESS_LVL = "stress_lvl";
    String KEY_STRESS_SESSION_STRESS_LVL_AFTER = "stress_lvl_after";
    String KEY_STRESS_SESSION_CONSISTENCY = "consistency";
    String KEY_STRESS_SESSION_LOW_CONSISTENCY = "low_consistency";
    String KEY_STRESS_SESSION_MID_CONSISTENCY = "mid_consistency";
    String KEY_STRESS_SESSION_HIGH_CONSISTENCY = "high_consistency";
    String KEY_STRESS_SESSION_CONSISTENCY_DATA = "consistency_data";
    String KEY_STRESS_SESSION_CONSISTENCY_EVOLUTION = "consistency_evolution";
}
