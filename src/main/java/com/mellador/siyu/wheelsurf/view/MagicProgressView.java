/*
 * A horizontal ProgressBar whose setValue sets the maximum before the progress, so the progress is
 * clamped against the new maximum rather than the old one.
 */
package com.mellador.siyu.wheelsurf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The magic value as a bar.
 */
public class MagicProgressView extends ProgressBar {

    public MagicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setValue(int max, int cur) {
        setMax(max);
        setProgress(cur);
    }
}
