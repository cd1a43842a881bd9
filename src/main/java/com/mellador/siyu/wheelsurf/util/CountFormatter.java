/*
 * Shortens count strings and numbers for display. Small values pass through unchanged, and larger
 * ones are divided down and tagged with a unit letter: W for multiples of ten thousand and E for
 * multiples of a hundred million. Both overloads pick a divisor by range, then trim the quotient's
 * decimals by the same rule.
 */
package com.mellador.siyu.wheelsurf.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CountFormatter {
    /**
     * Parses fav as a BigDecimal, so a null or non-numeric string throws. Values below 10000,
     * negatives included, are returned as written.
     */
    public static String formatCount(String fav) {
        StringBuffer buffer = new StringBuffer();
        BigDecimal thousand = new BigDecimal("1000");
        BigDecimal w = new BigDecimal("10000");
        BigDecimal e = new BigDecimal("100000000");
        BigDecimal count = new BigDecimal(fav);
        String value = "";
        String units = "";
        if (count.compareTo(w) == -1) {
            buffer.append(count.toString());
        } else if ((count.compareTo(w) == 0 && count.compareTo(w) == 1) || count.compareTo(e) == -1) {
            // Rounding is half-up, and the quotient keeps the input's scale, one decimal at least.
            // "15000" gives "1.5", and "12345.67" gives "1.23".
            value = count.divide(w, Math.max(count.scale(), 1), RoundingMode.HALF_UP).toString();
            units = "W";
        } else if (count.compareTo(e) == 0 || count.compareTo(e) == 1) {
            // At a hundred million and above, the same scale and rounding rule applies, so
            // "250000000" gives "2.5".
            value = count.divide(e, Math.max(count.scale(), 1), RoundingMode.HALF_UP).toString();
            units = "E";
        }
        if (!"".equals(value)) {
            int pointIndex = value.indexOf(".");
            if (pointIndex == -1) {
                buffer.append(value);
                buffer.append(units);
            } else {
                // Only the first decimal digit is kept, and it is cut rather than rounded. "1.23"
                // becomes "1.2W", while "2.0" has a zero first decimal and drops its fraction to
                // become "2W".
                int first = pointIndex + 1;
                int firstTwo = first + 1;
                String firstString = value.substring(first, firstTwo);
                if (!firstString.equals("0")) {
                    buffer.append(value.substring(0, firstTwo));
                    buffer.append(units);
                } else {
                    buffer.append(value.substring(0, first - 1));
                    buffer.append(units);
                }
            }
        }
        if (buffer.length() == 0) {
            return "0";
        }
        return buffer.toString();
    }

    /**
     * Values under a million are returned as plain digits, negatives included.
     */
    public static String formatCount(long fav) {
        StringBuffer buffer = new StringBuffer();
        BigDecimal million = new BigDecimal("1000000");
        BigDecimal divisor = new BigDecimal("10000");
        BigDecimal count = new BigDecimal(fav);
        String value = "";
        String units = "";
        if (count.compareTo(million) == -1) {
            buffer.append(count.toString());
        } else {
            // The quotient keeps the long's scale of zero, so it is a whole number. 1234567 gives
            // 123.4567, rounded half-up to "123W", and 1235000 gives "124W".
            value = count.divide(divisor, RoundingMode.HALF_UP).toString();
            units = "W";
        }
        if (!"".equals(value)) {
            int pointIndex = value.indexOf(".");
            if (pointIndex == -1) {
                buffer.append(value);
                buffer.append(units);
            } else {
                int first = pointIndex + 1;
                int firstTwo = first + 1;
                String firstString = value.substring(first, firstTwo);
                if (!firstString.equals("0")) {
                    buffer.append(value.substring(0, firstTwo));
                    buffer.append(units);
                } else {
                    buffer.append(value.substring(0, first - 1));
                    buffer.append(units);
                }
            }
        }
        if (buffer.length() == 0) {
            return "0";
        }
        return buffer.toString();
    }
}
