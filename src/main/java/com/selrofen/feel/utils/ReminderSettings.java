/*
 * Schedules a repeating wake-up alarm that broadcasts to the reminder receiver once a day,
 * starting at the reminder's fire time and carrying the reminder's id as an extra.
 */
package com.selrofen.feel.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selrofen.feel.data.local.model.database.ZenReminder;
import com.selrofen.feel.zen.ZenReminderReceiver;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ReminderSettings {
    public static void setReminder(ZenReminder element, Context context) {
        Intent intent = new Intent(context, ZenReminderReceiver.class);
        intent.putExtra("zenReminderId", element.getId());

        // The reminder id is the request code, so each reminder gets its own pending intent.
        // Scheduling the same reminder again replaces its alarm instead of adding a second one.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, element.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(element.getFireTime());
        System.out.println("i set a broadcast for " + element.getFireTime());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A fire time already in the past makes AlarmManager deliver the first broadcast right
        // away, then every day after that.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
