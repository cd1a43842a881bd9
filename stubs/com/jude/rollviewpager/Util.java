// Stand-in for RollViewPager: its dp helper.
package com.jude.rollviewpager;

import android.content.Context;

public final class Util {
    private Util() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
