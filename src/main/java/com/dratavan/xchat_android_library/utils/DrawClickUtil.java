/*
 * Decides fast clicks from one static last-click time shared by every caller, whatever interval
 * each passes.
 */
package com.dratavan.xchat_android_library.utils;

import android.os.SystemClock;

public class DrawClickUtil {

    private static long lastClickTime;

    /**
     * True when the previous click was less than interval milliseconds ago.
     */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // The first call (time 0) and a time earlier than the last both count as slow; with
        // interval 500, calls at 1000 and 1300 make the second one fast.
        boolean fast = lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < interval;
        // Stored even for a fast click, so each tap is measured against the latest tap.
        lastClickTime = now;
        return fast;
    }
}
