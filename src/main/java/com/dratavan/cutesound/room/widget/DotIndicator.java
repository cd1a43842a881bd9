/*
 * Draws the dots of a roll-view-pager indicator. Each dot is a 6dp `GradientDrawable` whose 3dp
 * corner radius (half its size) makes it round. It is filled with the focus or normal colour given
 * to the constructor.
 */
package com.dratavan.cutesound.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class DotIndicator extends ShapeHintView {
    private int focusColor;
    private int normalColor;

    public DotIndicator(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(focusColor);
        drawable.setCornerRadius(Util.dip2px(getContext(), 3.0F));
        drawable.setSize(Util.dip2px(getContext(), 6.0F),
                Util.dip2px(getContext(), 6.0F));
        return drawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(Util.dip2px(getContext(), 3.0F));
        drawable.setSize(Util.dip2px(getContext(), 6.0F),
                Util.dip2px(getContext(), 6.0F));
        return drawable;
    }

    @Override
    public void initView(int position, int positionOffset) {
        // Always passes 1 as the offset, whatever the pager reports.
        super.initView(position, 1);
    }
}
