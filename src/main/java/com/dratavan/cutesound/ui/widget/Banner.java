/*
 * Subclass of RollPagerView with only the layout-inflation constructor, so it is used from XML.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jude.rollviewpager.RollPagerView;

/**
 * The app's rolling banner.
 */
public class Banner extends RollPagerView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
