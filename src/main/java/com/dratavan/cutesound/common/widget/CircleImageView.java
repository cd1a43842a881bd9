/*
 * A RoundedImageView with oval mode turned on in both constructors, so any image it shows is
 * clipped to an oval, a circle when the view is square.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An image cut to a circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
