/*
 * A RoundedImageView whose corner radius is set once, at construction.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image with rounded corners.
 */
public class RectRoundImageView extends RoundedImageView {

    public RectRoundImageView(Context context) {
        this(context, null);
    }

    public RectRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels: at density 2.0 the radius is 16 px. It runs after super, so it replaces
        // any radius read from layout attributes.
        setCornerRadius(8 * getResources().getDisplayMetrics().density);
    }
}
