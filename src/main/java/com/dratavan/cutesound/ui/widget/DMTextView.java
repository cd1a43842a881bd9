/*
 * AppCompatTextView with only the layout-inflation constructor and no behaviour of its own.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of prices and numbers.
 */
public class DMTextView extends AppCompatTextView {

    public DMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
