package com.dratavan.cutesound.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.hintview.ShapeHintView;

/**
 * Page indicator whose dots use two colours.
 */
public class DotIndicator extends ShapeHintView {
    private int normalColor;
    private int selectedColor;

    public DotIndicator(Context context, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 3.0F));
        drawable.setSize(com.jude.rollviewpager.Util.dip2px(getContext(), 6.0F),
                com.jude.rollviewpager.Util.dip2px(getContext(), 6.0F));
        return drawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedColor);
        drawable.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 3.0F));
        drawable.setSize(com.jude.rollviewpager.Util.dip2px(getContext(), 6.0F),
                com.jude.rollviewpager.Util.dip2px(getContext(), 6.0F));
        return drawable;
    }

    @Override
    public void initView(int position, int positionOffset) {
        // Always passes 1 as the offset and ignores the one received.
        super.initView(position, 1);
    }
}
