/*
 * Pins CountFormatter and TimeFormatter to worked values.
 */
package com.mellador.siyu.wheelsurf.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FormatterTest {

    @Test
    public void countsBelowTheThresholdStayAsGiven() {
        assertEquals("9999", CountFormatter.formatCount("9999"));
        // The long overload keeps 999999 whole yet turns 1235000 into 124W, 123.5 rounding to 124.
        assertEquals("999999", CountFormatter.formatCount(999999L));
    }

    @Test
    public void largeCountsTakeWAndEUnits() {
        // From 10000 up, values are shown in W with one decimal cut rather than rounded and a
        // trailing .0 dropped: 12345.67 gives 1.2W and 10500 gives 1W.
        assertEquals("1W", CountFormatter.formatCount("10000"));
        assertEquals("1.5W", CountFormatter.formatCount("15000"));
        assertEquals("1.5W", CountFormatter.formatCount("15000.0"));
        assertEquals("1.2W", CountFormatter.formatCount("12345.67"));
        assertEquals("1W", CountFormatter.formatCount("10500.00"));
        assertEquals("1E", CountFormatter.formatCount("100000000"));
        assertEquals("124W", CountFormatter.formatCount(1235000L));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericCountThrows() {
        CountFormatter.formatCount("abc");
    }

    @Test
    public void timeIsMinutesAndSecondsLedByHours() {
        // Only zero gets an hours field below one hour; 3725 s is 1 h 2 min 5 s.
        assertEquals("00:00:00", TimeFormatter.format(0));
        assertEquals("02:05", TimeFormatter.format(125));
        assertEquals("00:09", TimeFormatter.format(9));
        assertEquals("01:02:05", TimeFormatter.format(3725));
    }
}
