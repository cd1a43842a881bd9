/*
 * Defers to TextUtils.isEmpty, true for null or zero length.
 */
package com.dratavan.xchat_android_library.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
