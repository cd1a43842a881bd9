/*
 * Horizontal progress bar that keeps float copies of its maximum and current value beside the int
 * values the bar draws. initProgress sets the maximum before the progress, because ProgressBar
 * clamps progress to the max.
 */
package com.dratavan.cutesound.avroom.goldbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The crit's time as a bar: seconds run (durProgress) out of its length (maxProgress).
 */
public class GoldBoxCountDownProgressBar extends ProgressBar {
    private float maxProgress;
    private float durProgress;

    public GoldBoxCountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void initProgress(long maxProgress, long durProgress) {
        this.maxProgress = maxProgress;
        setMax((int) maxProgress);
        setDurProgress(durProgress);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getDurProgress() {
        return durProgress;
    }

    public void setDurProgress(float durProgress) {
        this.durProgress = durProgress;
        // The bar draws the truncated int, e.g. 12.7 draws as 12, while getDurProgress still
        // returns 12.7.
        setProgress((int) durProgress);
    }
}
