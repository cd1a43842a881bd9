/*
 * A centred, single-line TextView used as a navigator title. Its colour switches on select and
 * deselect, and its scale follows the onEnter and onLeave percents in a straight line between
 * minScale and 1. Both colours are 0 until their setters are called.
 */
package com.dratavan.cutesound.ui.widget.XRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title in the selected colour when selected, else the normal colour, that grows to full
 * size as its page comes in and shrinks to minScale as it goes.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;
    /**
     * Scale of a title that has fully left; 1 would turn shrinking off.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Goes from 1 at leavePercent 0 to minScale at 1: with 0.75 and 0.5 it gives 1 + (−0.25 ×
        // 0.5) = 0.875.
        setScaleX(1f + (minScale - 1f) * leavePercent);
        setScaleY(1f + (minScale - 1f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The mirror of onLeave, so halfway through a scroll both titles are the same size:
        // minScale 0.75 and enterPercent 0.5 also give 0.875.
        setScaleX(minScale + (1f - minScale) * enterPercent);
        setScaleY(minScale + (1f - minScale) * enterPercent);
    }
}
