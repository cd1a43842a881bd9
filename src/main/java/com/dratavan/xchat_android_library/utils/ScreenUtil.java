/*
 * Passes dp conversion straight to DisplayUtils, so both give the same pixels.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        return DisplayUtils.dip2px(context, dpValue);
    }
}
