// Plain stand-in for the statistics service: hands the event to StatisticManager.
package com.dratavan.xchat_android_core.statistic;

public class StatUtil {

    public static void onEvent(String eventId, String label) {
        StatisticManager.Instance().onEvent(eventId, label);
    }
}
