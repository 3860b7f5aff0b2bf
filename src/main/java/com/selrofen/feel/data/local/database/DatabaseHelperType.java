/*
 * Names the helper kinds that DatabaseHelperInterface implementations return from getType.
 */
package com.selrofen.feel.data.local.database;

public enum DatabaseHelperType {
    CONTEXT_STRESS, REASON, STRESS_COACH, STRESS_COACH_SESSION, STRESS_GOALS, ZEN_REMINDER, USER, SPECIALIST, EVALUATION
}
