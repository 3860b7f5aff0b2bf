package com.selrofen.feel.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

    private static SimpleDateFormat defaultFormatWithoutHour =
            new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat formatShortDay =
            new SimpleDateFormat("EEEE");

    private static final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;

    public static String formatDateWithoutHour(Date date) {
        return defaultFormatWithoutHour.format(date);
    }

    /**
     * Return a list of dates based on start and end date
     * @param startDate
     * @param endDate
     * @return the list of Dates
     */
    public static ArrayList<Date> getFakeDatesBetween(Date startDate, Date endDate) {
        ArrayList<Date> dates = new ArrayList<>();

        // The whole-day difference of the local times (so a daylight-saving change shifts no
        // day) is truncated, and the +1 includes both ends. Wed 00:00 minus Mon 00:00 gives
        // 2+1 = 3 dates; 36 hours gives 2. An end one day before the start gives 0, so the list
        // is empty.
        TimeZone zone = TimeZone.getDefault();
        int nbrDays = (int) ((endDate.getTime() + zone.getOffset(endDate.getTime())
                - startDate.getTime() - zone.getOffset(startDate.getTime()))/DAY_IN_MILLIS) +1;

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(startDate);

        // Each entry keeps the start date's time of day and advances by one calendar day.
        for(int i = 0;i < nbrDays; i++){
            dates.add(c.getTime());
            c.add(Calendar.DATE, 1); // number of days to add
        }

        return dates;
    }

    public static String getShortDayFromDate(Date date) {
        return formatShortDay.format(date);
    }

    /**
     * "EEEE" gives the full day name in the default locale, so the letter follows that locale.
     */
    public static String getFirstLetterDayFromDate(Date date) {
        return getShortDayFromDate(date).substring(0, 1);
    }

    /**
     * This uses the default time zone. 01:02:03 gives 3723.
     */
    public static int getSecondsSinceBeginOfDay(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        long currentDateInMillis = calendar.getTimeInMillis();
        //Reset hours, minutes, seconds and millis
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return (int) ((currentDateInMillis - calendar.getTimeInMillis())/1000);
    }

    /**
     * Any calendarType other than 0, 1 or 2 returns false.
     */
    public static boolean isSameCalendar(int calendarType, Calendar a, Calendar b) {

        // calendarType: 0 = same day, 1 = same week, 2 = same month
        switch(calendarType){
            case 0:
                if (a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
                        && a.get(Calendar.WEEK_OF_YEAR) == b.get(Calendar.WEEK_OF_YEAR)
                        && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                        )
                    return true;

                break;
            case 1:
                if (a.get(Calendar.WEEK_OF_YEAR) == b.get(Calendar.WEEK_OF_YEAR)
                        && a.get(Calendar.YEAR) == b.get(Calendar.YEAR))
                    return true;
                break;
            case 2:
                if (a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                        && a.get(Calendar.YEAR) == b.get(Calendar.YEAR))
                    return true;
                break;
        }

        return false;
    }

    public static boolean compareCalendar(int calendarType, Calendar a, Calendar b) {

        // calendarType: 0 = a is on or after b's day within the same year,
        // 1 = same week, 2 = same month
        switch(calendarType){
            // Within the same year, both week-of-year and day-of-year of a must be at least those
            // of b.
            case 0:
                if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                        && a.get(Calendar.WEEK_OF_YEAR) >= b.get(Calendar.WEEK_OF_YEAR)
                        && a.get(Calendar.DAY_OF_YEAR) >= b.get(Calendar.DAY_OF_YEAR)
                        )
                    return true;

                break;
            case 1:
                if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                        && a.get(Calendar.WEEK_OF_YEAR) == b.get(Calendar.WEEK_OF_YEAR))
                    return true;
                break;
            case 2:
                if (a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                        && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                        )
                    return true;
                break;
        }

        return false;
    }
}
