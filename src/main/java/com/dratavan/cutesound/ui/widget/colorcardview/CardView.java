/*
 * A subclass of the support CardView that adds nothing but its two constructors, so layouts can
 * use it under this package.
 */
package com.dratavan.cutesound.ui.widget.colorcardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A card with rounded corners and a shadow.
 */
public class CardView extends android.support.v7.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
