/*
 * Formats a millisecond time with a new SimpleDateFormat each call in the default locale, so no
 * formatter is shared between threads.
 */
package com.dratavan.xchat_android_library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * Formats a time in milliseconds with the pattern, in the device's time zone.
     */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
