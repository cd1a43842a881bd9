/*
 * Reads the year, month and day of a millisecond time, using a fresh Calendar in the device's
 * default time zone on each call.
 */
package com.dratavan.xchat_android_library.utils;

import java.util.Calendar;

/**
 * Fields of a time in milliseconds; the month counts from 1.
 */
public class DateUtils {

    public static int getYear(long time) {
        return field(time, Calendar.YEAR);
    }

    public static int getMonth(long time) {
        // Calendar months start at 0, so January gives 0 + 1 = 1.
        return field(time, Calendar.MONTH) + 1;
    }

    public static int getDay(long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
