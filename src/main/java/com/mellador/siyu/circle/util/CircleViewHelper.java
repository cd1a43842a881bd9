/*
 * Static setters that fill circle TextViews. Each maps a value to its text and writes an empty
 * text for a missing or unknown value.
 */
package com.mellador.siyu.circle.util;

import android.widget.TextView;

import com.dratavan.xchat_android_core.utils.StarUtils;
import com.dratavan.xchat_android_library.utils.TimeFormatUtil;
import com.mellador.siyu.circle.format.CircleTextFormat;

import java.util.Date;

/**
 * Texts of the circle bindings.
 */
public class CircleViewHelper {

    private static final String[] PRIVACY = {"仅自己可见", "朋友可见", "粉丝可见", "公开"};

    public static void setCreateTime(TextView view, long time) {
        // A time of 0 means none and clears the text instead of showing the epoch.
        view.setText(time == 0 ? "" : TimeFormatUtil.format(time, "yyyy-MM-dd HH:mm"));
    }

    /**
     * The constellation of the birthday.
     */
    public static void setBirth(TextView view, long birth) {
        // birth is in epoch milliseconds and is turned into a Date for StarUtils; 0 clears the
        // text.
        view.setText(birth == 0 ? "" : StarUtils.getConstellation(new Date(birth)));
    }

    public static void setCount(TextView view, long count, int decimals) {
        view.setText(CircleTextFormat.formatCount(count, decimals));
    }

    /**
     * 0 self, 1 friends, 2 followers, 3 public.
     */
    public static void setPrivacy(TextView view, int privacy) {
        // The index doubles as the privacy code: 3 gives "公开", while -1 or 4 clear the text.
        view.setText(privacy >= 0 && privacy < PRIVACY.length ? PRIVACY[privacy] : "");
    }
}
