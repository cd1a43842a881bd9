package com.mellador.siyu.wheelsurf.util;

/**
 * Formats a count of seconds as a clock string for display.
 */
public class TimeFormatter {
    /**
     * Zero or negative input returns the fixed string; otherwise minutes and seconds are written
     * with two digits each, e.g. 125 gives "02:05", led by the hours from one hour on, e.g. 3725
     * gives "01:02:05".
     */
    public static String format(int second) {
        if (second <= 0) {
            return "00:00:00";
        }
        StringBuilder timeStr = new StringBuilder();
        int hour = second / 3600;
        if (hour > 0) {
            second -= hour * 3600;
            timeStr.append(hour >= 10 ? hour + ":" : "0" + hour + ":");
        }
        int minute = second / 60;
        if (minute > 0) {
            second -= minute * 60;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(minute >= 10 ? minute + "" : "0" + minute);
        sb.append(":");
        sb.append(second >= 10 ? second + "" : "0" + second);
        timeStr.append(sb.toString());
        return timeStr.toString();
    }
}
