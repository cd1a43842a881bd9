package com.dratavan.cutesound.room.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.b.c;

/**
 * Page indicator whose dots use two colours.
 */
public class DotIndicator extends c {
    private int normalColor;
    private int selectedColor;

    public DotIndicator(Context context, int normalColor, int selectedColor) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public Drawable a() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(com.jude.rollviewpager.c.a(getContext(), 3.0F));
        drawable.setSize(com.jude.rollviewpager.c.a(getContext(), 6.0F),
                com.jude.rollviewpager.c.a(getContext(), 6.0F));
        return drawable;
    }

    @Override
    public Drawable b() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selectedColor);
        drawable.setCornerRadius(com.jude.rollviewpager.c.a(getContext(), 3.0F));
        drawable.setSize(com.jude.rollviewpager.c.a(getContext(), 6.0F),
                com.jude.rollviewpager.c.a(getContext(), 6.0F));
        return drawable;
    }

    @Override
    public void a(int position, int positionOffset) {
        // Always passes 1 as the offset and ignores the one received.
        super.a(position, 1);
    }
}
