/*
 * Plain holder for a stress_goals row: the daily session target, the wanted consistency and the
 * creation date, each null until set.
 */
package com.selrofen.feel.data.local.model.database;

import java.util.Date;

public class StressGoals {

    Integer id;
    /**
     * Accessor names keep the snake_case field names, e.g. getDaily_session_count.
     */
    Integer daily_session_count;
    Integer wanted_consistency;
    Date created_at;

    public StressGoals() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDaily_session_count() {
        return daily_session_count;
    }

    public void setDaily_session_count(Integer daily_session_count) {
        this.daily_session_count = daily_session_count;
    }

    public Integer getWanted_consistency() {
        return wanted_consistency;
    }

    public void setWanted_consistency(Integer wanted_consistency) {
        this.wanted_consistency = wanted_consistency;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }
}
