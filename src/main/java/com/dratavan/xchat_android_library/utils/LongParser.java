/*
 * Parses decimal text after trimming and returns 0 for null or non-numeric text. parseInt casts
 * the long, so values outside int range wrap: 4294967297 gives 1.
 */
package com.dratavan.xchat_android_library.utils;

/**
 * Parses numbers, 0 when the text is not one.
 */
public class LongParser {

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        return (int) parseLong(text);
    }
}
