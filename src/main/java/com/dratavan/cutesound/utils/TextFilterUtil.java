/*
 * Removes characters that later code should not receive from user-typed text, in one pass over its
 * code points, then trims what is left.
 */
package com.dratavan.cutesound.utils;

/**
 * Cleans text a user typed before it is sent, such as a nickname.
 */
public class TextFilterUtil {

    /**
     * Drops emoji and other symbols outside plain text, and control characters such as line
     * breaks; the rest is kept, trimmed.
     */
    public static String filter(String text) {
        // Null passes straight through rather than becoming a string.
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        // Code points outside the BMP (most emoji) are dropped, so "a", U+1F600 and "\n" in a row
        // give just "a".
        text.codePoints().filter(c -> Character.isBmpCodePoint(c) && !Character.isISOControl(c)
                && Character.getType(c) != Character.OTHER_SYMBOL && Character.getType(c) != Character.SURROGATE)
                .forEach(out::appendCodePoint);
        return out.toString().trim();
    }
}
