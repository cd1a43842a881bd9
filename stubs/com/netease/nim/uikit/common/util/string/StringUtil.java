// Stand-in for the NIM uikit string helper.
package com.netease.nim.uikit.common.util.string;

import android.text.TextUtils;

public final class StringUtil {
    private StringUtil() {
    }

    /** Null or "" (no trimming). */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
