// Stand-in for the NIM uikit screen helper: dp to px with the system display density.
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
