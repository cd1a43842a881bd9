/*
 * Reserves a band below rows in getItemOffsets and paints that same band in onDraw. Both steps
 * decide through hasGap, so the painted area always matches the reserved space.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given height in the given colour below each row (the last one too if showLast),
 * inset by margin on both sides.
 */
public class ColorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int margin;
    private final int height;
    private final boolean showLast;

    public ColorDecoration(int color, int margin, int height, boolean showLast) {
        paint.setColor(color);
        this.margin = margin;
        this.height = height;
        this.showLast = showLast;
    }

    /**
     * Without showLast, only the adapter's last position gets no gap: with 10 items, positions 0
     * to 8 get one.
     */
    private boolean hasGap(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return showLast || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, equal to height.
        outRect.set(0, 0, 0, hasGap(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasGap(child, parent)) {
                // Drawn beneath the children, from each child's bottom down by height, between the
                // parent's padding plus margin on each side.
                c.drawRect(parent.getPaddingLeft() + margin, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - margin, child.getBottom() + height, paint);
            }
        }
    }
}
