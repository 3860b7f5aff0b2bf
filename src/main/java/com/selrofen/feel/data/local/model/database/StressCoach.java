/*
 * Plain holder for a stress_coach row, linking it to a user and tracking session count, ownership
 * type, last connection, creation date and four flag-like settings. A new instance gets its last
 * connection set to construction time and each of the four settings set to 1; the remaining fields
 * stay null until set. The Integer settings line up with the INTEGER columns of the stress_coach
 * table.
 */
package com.selrofen.feel.data.local.model.database;

import java.util.Date;

public class StressCoach {

    Integer id;
    Integer user_id;
    Integer sessions_count;
    Integer type_owned;
    /**
     * Defaults to the moment the object is built, so a fresh coach counts as connected now.
     */
    Date last_connection = new Date();
    /**
     * Stays null until set, unlike last_connection.
     */
    Date created_at;
    /**
     * zenReminder, zenReminderFirstTime and firstTime all start at 1, matching the integer columns
     * in stress_coach.
     */
    Integer zenReminder = 1;
    Integer zenReminderFirstTime = 1;
    Integer firstTime = 1;

    /**
     * Also starts at 1, like the other settings above.
     */
    Integer exerciseCheck = 1;

    public StressCoach() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return user_id;
    }

    public void setUserId(Integer user_id) {
        this.user_id = user_id;
    }

    public Integer getSessionsCount() {
        return sessions_count;
    }

    public void setSessionsCount(Integer sessions_count) {
        this.sessions_count = sessions_count;
    }

    public Date getLastConnection() {
        return last_connection;
    }

    public void setLastConnection(Date last_connection) {
        this.last_connection = last_connection;
    }

    public Date getCreatedAt() {
        return created_at;
    }

    public void setCreatedAt(Date created_at) {
        this.created_at = created_at;
    }

    public Integer getTypeOwned() {
        return type_owned;
    }

    public void setTypeOwned(Integer type_owned) {
        this.type_owned = type_owned;
    }

    /**
     * The one-line accessors below read and write the four settings without any checks.
     */
    public Integer getFirstTime() { return firstTime; }

    public void setFirstTime(Integer firstTime) { this.firstTime = firstTime; }

    public Integer getZenReminder() { return zenReminder; }

    public void setZenReminder(Integer zenReminder) { this.zenReminder = zenReminder; }

    public Integer getZenReminderFirstTime() { return zenReminderFirstTime; }

    public void setZenReminderFirstTime(Integer zenReminderFirstTime) { this.zenReminderFirstTime = zenReminderFirstTime; }

    public Integer getExerciseCheck() { return exerciseCheck; }

    public void setExerciseCheck(Integer exerciseCheck) { this.exerciseCheck = exerciseCheck; }

}
