// Plain stand-in for the statistics service (a third-party analytics SDK): records each event
// in memory and in the log.
package com.dratavan.xchat_android_core.statistic;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticManager {

    private static final StatisticManager INSTANCE = new StatisticManager();

    public final List<String> events = new ArrayList<>();

    public static StatisticManager Instance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, String label) {
        onEvent(eventId, label, null);
    }

    public void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        onEvent(eventId, label, params);
    }

    public synchronized void onEvent(String eventId, String label, Map<String, String> params) {
        String event = eventId + " " + label + (params == null ? "" : " " + params);
        events.add(event);
        Log.i("Statistic", event);
    }
}
