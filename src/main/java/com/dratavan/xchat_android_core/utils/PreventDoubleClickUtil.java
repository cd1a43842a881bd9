/*
 * Tests for a fast click through DrawClickUtil with a fixed 500 ms window, sharing its one
 * last-click time.
 */
package com.dratavan.xchat_android_core.utils;

import com.dratavan.xchat_android_library.utils.DrawClickUtil;

public class PreventDoubleClickUtil {

    public static boolean isFastClick() {
        return DrawClickUtil.isFastClick(500);
    }
}
