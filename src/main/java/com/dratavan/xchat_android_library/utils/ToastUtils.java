/*
 * Shows a short toast through the app context from BasicConfig, which must be set before the first
 * call.
 */
package com.dratavan.xchat_android_library.utils;

import android.widget.Toast;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(BasicConfig.INSTANCE.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
