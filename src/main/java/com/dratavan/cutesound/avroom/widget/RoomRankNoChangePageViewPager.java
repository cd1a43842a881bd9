/*
 * ViewPager that ignores every touch: it never intercepts or consumes one, so its children still
 * get touches and the page changes only from code such as setCurrentItem.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that swipes do not turn: only its tabs change the page.
 */
public class RoomRankNoChangePageViewPager extends ViewPager {

    public RoomRankNoChangePageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
