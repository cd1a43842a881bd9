/*
 * A FrameLayout that holds at most one CommonNavigator, filling it, and passes pager callbacks on
 * to it. ViewPagerHelper.bind calls the two forwarding methods; before setNavigator they do
 * nothing.
 */
package com.dratavan.cutesound.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A tab strip: holds a navigator and hands it the pager's scroll events.
 */
public class MagicIndicator extends FrameLayout {

    private CommonNavigator navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        // Clearing the old navigator first keeps exactly one child in the frame.
        removeAllViews();
        this.navigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    /**
     * positionOffsetPixels is dropped; the navigator works only from the fractional offset.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
