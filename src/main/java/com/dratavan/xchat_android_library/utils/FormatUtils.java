/*
 * Formats amounts for display with DecimalFormat: 12.5 gives "12.5" and 3.0 gives "3".
 */
package com.dratavan.xchat_android_library.utils;

import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * At most two decimals, trailing zeros dropped.
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("0.##").format(amount);
    }
}
