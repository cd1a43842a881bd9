package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows its adapter's items one at a time, the next every 3 seconds, round and round.
 */
public class BetterMarqueeView extends FrameLayout {
    private static final int INTERVAL = 3000;
    private Adapter adapter;
    private ViewHolder holder;
    private int position;
    private final Runnable next = () -> show(position + 1);

    public BetterMarqueeView(Context context) {
        super(context);
    }

    public BetterMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        removeCallbacks(next);
        removeAllViews();
        this.adapter = adapter;
        holder = null;
    }

    public void start() {
        removeCallbacks(next);
        show(0);
    }

    private void show(int position) {
        if (adapter == null || adapter.getSize() == 0) {
            return;
        }
        if (holder == null) {
            holder = adapter.onCreateView(this);
            addView(holder.itemView);
        }
        this.position = position % adapter.getSize();
        adapter.onBindViewHolder(holder, this.position);
        if (adapter.getSize() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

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
}
