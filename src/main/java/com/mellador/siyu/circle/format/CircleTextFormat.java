/*
 * Turns large counts into short texts for the circle screens.
 */
package com.mellador.siyu.circle.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CircleTextFormat {

    /**
     * A count as it is below 10000, else in ten thousands ("w") with the decimals given, rounded
     * down: 12345 with 1 gives "1.2w".
     */
    public static String formatCount(long count, int decimals) {
        // Counts up to 9999, and any negative count, are returned unchanged.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // toPlainString keeps exponent form out of the text; with 0 decimals 19999 becomes "1w",
        // and with 2 decimals 10000 becomes "1.00w".
        return BigDecimal.valueOf(count).movePointLeft(4).setScale(decimals, RoundingMode.DOWN).toPlainString() + "w";
    }
}
