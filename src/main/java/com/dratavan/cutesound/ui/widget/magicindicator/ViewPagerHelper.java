/*
 * Ties a ViewPager to a MagicIndicator with a page change listener that passes on scrolling and
 * selection. The navigator should be set before bind, because the first sync call is dropped if
 * there is none.
 */
package com.dratavan.cutesound.ui.widget.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * Lets an indicator follow a pager, starting at the pager's current page.
 */
public class ViewPagerHelper {

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // Syncs the tabs to the pager's current page right away, because the listener only fires
        // on later changes.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
