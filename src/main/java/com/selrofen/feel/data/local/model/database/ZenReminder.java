/*
 * Holds one reminder's schedule and goal data and recomputes the fields derived from them.
 * updateZenReminder reads isZenReminder, zenCount and zenGoals to set isActive and to build
 * message from string resources. updateFireTime moves fireTime by whole days so it falls within
 * the next 24 hours. unserializeRepeatWeekdays turns a bracketed list string into integers. The
 * boxed fields stay null until their setters run, and updateZenReminder unboxes three of them, so
 * those must be set before it is called.
 */
package com.selrofen.feel.data.local.model.database;

import android.content.Context;

import com.selrofen.feel.R;
import com.selrofen.feel.constants.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ZenReminder {

    Integer id;
    Date fireTime;
    Boolean isActive;
    Integer repeatFrequency;
    String message;
    Integer timeId;
    Integer zenCount;
    Integer isZenReminder;
    Integer zenGoals;

    public ZenReminder() {
    }

    /**
     * Strips brackets and spaces, splits on commas and parses each non-empty piece. For example
     * "[1, 3, 5]" gives [1, 3, 5], while "[]" gives an empty list because the single empty piece
     * is skipped. A non-numeric piece makes Integer.valueOf throw NumberFormatException.
     */
    public ArrayList<Integer> unserializeRepeatWeekdays(String str) {
        ArrayList<Integer> unserialized = new ArrayList<Integer>();
        String chaine = str.replace("[", "").replace("]", "").replace(" ", "");
        String[] split = chaine.split(",");

        for (int i = 0; i < split.length; i++) {
            if (!split[i].isEmpty())
                unserialized.add(Integer.valueOf(split[i]));
        }

        return unserialized;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer _id) {
        this.id = _id;
    }

    public Date getFireTime() {
        return this.fireTime;
    }

    public void setFireTime(Date date) {
        this.fireTime = date;
    }

    public Boolean getIsActive() {
        return this.isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getRepeatFrequency() {
        return this.repeatFrequency;
    }

    public void setRepeatFrequency(Integer repeatFrequency) {
        this.repeatFrequency = repeatFrequency;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTimeId() {
        return this.timeId;
    }

    public void setTimeId(Integer timeId) {
        this.timeId = timeId;
    }

    public Integer getZenCount() {
        return this.zenCount;
    }

    public void setZenCount(Integer zenCount) {
        this.zenCount = zenCount;
    }

    public Integer getZenGoals() {
        return this.zenGoals;
    }

    public void setZenGoals(Integer zenGoals) {
        this.zenGoals = zenGoals;
    }

    public Integer getIsZenReminder() {
        return this.isZenReminder;
    }

    public void setIsZenReminder(Integer isZenReminder) {
        this.isZenReminder = isZenReminder;
    }

    /**
     * Both derived fields come from the same stored counts, so they are refreshed together here.
     * The int parameters of the two callees unbox isZenReminder, zenCount and zenGoals.
     */
    public void updateZenReminder(Context context) {
        updateIsActive(this.isZenReminder, this.zenCount, this.zenGoals);
        updateMessage(context, this.zenCount, this.zenGoals);
    }

    public void updateMessage(Context context, int zenCount, int zenGoals) {
        // diff is how many are still missing: goals 5 and count 2 give 3. Each number is followed
        // by a word that gets an "s" only when that number is above 1.
        int diff = zenGoals - zenCount;
        // Math.random() lies in [0, 1), so ran is 0, 1 or 2 with equal odds and picks one of three
        // phrasings.
        int ran = (int) (Math.random() * 3.0D);

        // With a count of zero the first template is used whatever ran holds, so the random choice
        // only applies once some progress exists.
        if (zenCount == 0) {
            message = context.getString(R.string.zen_reminder_0_1) + " " + diff + " " + context.getString(R.string.zen_reminder_0_2) + (diff > 1 ? "s " : " ") + context.getString(R.string.zen_reminder_0_3);
        } else if (ran == 0) {
            message = context.getString(R.string.zen_reminder_1_1) + " " + diff + " " + context.getString(R.string.zen_reminder_1_2) + (diff > 1 ? "s " : " ") + context.getString(R.string.zen_reminder_1_3) + " " + zenGoals + " " + context.getString(R.string.zen_reminder_1_4) + (zenGoals > 1 ? "s " : " ") + context.getString(R.string.zen_reminder_1_5);
        } else if (ran == 1) {
            message = context.getString(R.string.zen_reminder_2_1) + " " + zenGoals + " " + context.getString(R.string.zen_reminder_2_2) + (zenGoals > 1 ? "s " : " ") + context.getString(R.string.zen_reminder_2_3) + " " + diff + " " + context.getString(R.string.zen_reminder_2_4) + (diff > 1 ? "s " : " ") + context.getString(R.string.zen_reminder_2_5);
        } else {
            message = context.getString(R.string.zen_reminder_3_1) + " " + diff + " " + context.getString(R.string.zen_reminder_3_2) + (diff > 1 ? "s " : " ") + context.getString(R.string.zen_reminder_3_3);
        }
    }

    /**
     * Starts from false, so any path that matches no branch leaves the reminder inactive. Only
     * isZenReminder == 1 with an unmet goal can switch it on. For example, goals 2, count 1 and
     * timeId TIME_ID_20 give true, while the same counts with another timeId give false.
     */
    public void updateIsActive(int isZenReminder, int zenCount, int zenGoals) {
        isActive = false;
        if (isZenReminder == 1) {
            if (zenCount < zenGoals) {
                // Goals of 3 or more are always active while unmet. Goals of 2 are active only for
                // the two time slots, a goal of 1 only for the 16h slot.
                if (zenGoals >= 3)
                    isActive = true;
                else if (zenGoals == 2 && (timeId == Constants.TIME_ID_16 || timeId == Constants.TIME_ID_20))
                    isActive = true;
                else if (zenGoals == 1 && timeId == Constants.TIME_ID_16)
                    isActive = true;
            }
        }
    }

    /**
     * Keeps the time of day and changes only the date, ending with now <= fireTime < now + 1 day.
     * For example, at 10:00 a fireTime two days ago at 08:00 moves forward to tomorrow 08:00,
     * since today 08:00 has already passed.
     */
    public void updateFireTime() {
        Calendar currentTime = Calendar.getInstance();
        Calendar updatedFireTime = Calendar.getInstance();
        updatedFireTime.setTime(fireTime);

        // if the fire time is in the past, add one day until it goes into the future
        while (currentTime.getTimeInMillis() > updatedFireTime.getTimeInMillis()) {
            updatedFireTime.add(Calendar.DATE, 1);
        }

        // if after adding one day, it is still in the future, go back to when we started
        currentTime.add(Calendar.DATE, 1);
        // currentTime now holds now + 1 day. This loop pulls a far-future fireTime back one day at
        // a time until it is earlier than that mark. For example, at 10:00 a fireTime three days
        // ahead at 12:00 ends at today 12:00.
        while (currentTime.getTimeInMillis() <= updatedFireTime.getTimeInMillis()) {
            updatedFireTime.add(Calendar.DATE, -1);
        }

        setFireTime(new Date(updatedFireTime.getTimeInMillis()));
    }
}
