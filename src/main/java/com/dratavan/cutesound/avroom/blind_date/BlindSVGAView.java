/*
 * An SVGAImageView that can only be inflated from layout XML, since its one constructor takes an
 * attribute set; it adds no behaviour of its own.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The blind-date game's animation view.
 */
public class BlindSVGAView extends SVGAImageView {

    public BlindSVGAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
