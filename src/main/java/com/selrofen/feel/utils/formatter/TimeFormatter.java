/*
 * Turns a count of minutes into a short hours-and-minutes label, in a padded form or a compact
 * form.
 */
package com.selrofen.feel.utils.formatter;

public class TimeFormatter {

    public static String fromMinute(Integer value) {
        return fromMinute(value, true);
    }

    /**
     * Minutes always print with two digits. For 125, padded gives "02h05" and compact gives
     * "2H05". For 120, padded gives "02h00" and compact gives "2H". For 45, both forms give "45
     * min".
     */
    public static String fromMinute(Integer value, Boolean withPadding) {
        Integer justHour = value / 60;
        Integer justMinute = value % 60;

        String formattedHour, formattedMinute;
        String minuteSuffix = "";

        if (justHour == 0) {
            formattedHour = "";
            minuteSuffix = " min";
        } else {
            formattedHour = String.format(withPadding ? "%02d" : "%01d", justHour) + (withPadding ? "h" : "H");
        }

        if (justMinute == 0) {
            formattedMinute = (withPadding ? "00" : "");
        } else {
            formattedMinute = String.format("%02d", justMinute) + minuteSuffix;
        }


        String result = formattedHour + ((justMinute == 0 && !withPadding) ? "" : formattedMinute);

        // Only compact zero comes out empty and becomes "0 min"; padded zero yields "00".
        if (result.equals("")) {
            result = "0 min";
        }
        return result;
    }
}
