/*
 * Reads and writes single values in the "app_config" preferences file, using the app context from
 * BasicConfig, which must be set before the first call.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * Keeps booleans and strings in the app's preferences; the type of the default (or of the value)
 * picks the kind.
 */
public class SharedPreferenceUtils {

    /**
     * Looks the preferences up again on every call instead of keeping a reference.
     */
    private static SharedPreferences preferences() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * Any default that is not a Boolean is cast to String, so a default of another type, such as
     * an Integer, throws ClassCastException; a null default reads as a string.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences().getBoolean(key, (Boolean) defaultValue);
        }
        return preferences().getString(key, (String) defaultValue);
    }

    /**
     * Every non-Boolean value is stored as its String.valueOf text, so an int 5 comes back from
     * get only as "5", and a null value is stored as "null".
     */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            // apply writes in the background, so this returns before the file is saved.
            preferences().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            preferences().edit().putString(key, String.valueOf(value)).apply();
        }
    }
}
