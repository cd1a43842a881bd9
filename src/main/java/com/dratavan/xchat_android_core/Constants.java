/*
 * Shared colour constants for the core module; each entry is an opaque ARGB value.
 */
package com.dratavan.xchat_android_core;

public class Constants {

    /**
     * Background colours of list avatars, used in turn.
     */
    public static final int[] BG_COLORS = {0xFFFFB4C4, 0xFFB4D8FF, 0xFFFFD9A0, 0xFFC1F0C1, 0xFFD9C4FF};
}
