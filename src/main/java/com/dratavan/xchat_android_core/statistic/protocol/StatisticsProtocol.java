/*
 * Groups string constants naming statistics events, nested by kind.
 */
package com.dratavan.xchat_android_core.statistic.protocol;

/**
 * Names of statistics events.
 */
public interface StatisticsProtocol {

    interface Event {
        String EVENT_COMPLETE = "event_complete";
    }
}
