/*
 * Callbacks CommonNavigator sends to each title. Implementations must be Views, because the
 * navigator casts them when adding them to its row.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title (a View): told when it is selected, and how far it is entered or left while the
 * pager scrolls (percent 0 to 1).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * leftToRight tells the scroll direction relative to the selected page.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
