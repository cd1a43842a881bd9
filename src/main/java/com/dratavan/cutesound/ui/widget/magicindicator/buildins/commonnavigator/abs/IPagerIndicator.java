/*
 * The contract CommonNavigator drives: onPositionDataProvide once per build with the title views,
 * then onPageScrolled for every selection and every scroll.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the titles (a View): gets the title views, then follows the pager.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset);

    void onPositionDataProvide(List<View> titleViews);
}
