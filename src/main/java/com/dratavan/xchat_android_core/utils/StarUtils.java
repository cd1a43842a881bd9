/*
 * Maps a date to its zodiac name by month and day, using the device's default calendar and time
 * zone.
 */
package com.dratavan.xchat_android_core.utils;

import java.util.Calendar;
import java.util.Date;

public class StarUtils {

    /**
     * Thirteen names: a month's first sign sits at its index and the next sign at index plus one,
     * and the last entry repeats the first so late December wraps round.
     */
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * The first day of the month's second sign, January to December.
     */
    private static final int[] SECOND_SIGN_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * The constellation of a birthday, null for no date.
     */
    public static String getConstellation(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        // Example: 21 March has month 2 and day 21, which is not below SECOND_SIGN_DAY[2] = 21, so
        // it takes NAMES[3]; 25 December takes NAMES[12].
        return calendar.get(Calendar.DAY_OF_MONTH) < SECOND_SIGN_DAY[month] ? NAMES[month] : NAMES[month + 1];
    }
}
