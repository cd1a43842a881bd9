// Stand-in for the NIM uikit logger.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String message) {
        Log.e("LogUtil", String.valueOf(message));
    }
}
