/*
 * A ViewFlipper whose children are all built at once from an Adapter. setAdapter creates and binds
 * one view per position. start then flips every 3000 ms with the platform slide animations.
 * setAdapter stops any running flip, so start must be called again after it.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/**
 * Shows the adapter's items one at a time, sliding to the next every three seconds once started.
 */
public class BetterMarqueeView extends ViewFlipper {

    /**
     * Every position gets its own view, created once in setAdapter; nothing is recycled.
     */
    public abstract static class Adapter {

        public abstract ViewHolder onCreateView(ViewGroup parent);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getSize();
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public BetterMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.slide_in_left);
        setOutAnimation(context, android.R.anim.slide_out_right);
    }

    public void setAdapter(Adapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getSize(); i++) {
            ViewHolder holder = adapter.onCreateView(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    public void start() {
        // With zero or one child there is nothing to slide to, so flipping is not started.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
