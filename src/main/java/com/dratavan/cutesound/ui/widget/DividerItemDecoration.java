/*
 * Reserves space after each child in getItemOffsets and paints a rectangle into that space in
 * onDraw, using one height for both so the line fills the gap exactly. orientation is compared
 * with RecyclerView.VERTICAL, and any other value gets the horizontal layout. The margins default
 * to 0 and shorten the line at both ends.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given height and colour below each row of a vertical list (orientation 1), or
 * right of each column of a horizontal one, inset by the start and end margins.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int height;
    private final Paint paint = new Paint();
    private int marginStart;
    private int marginEnd;

    public DividerItemDecoration(Context context, int orientation, int height, int colorRes) {
        this.orientation = orientation;
        this.height = height;
        // colorRes is a resource id, resolved to a colour once here.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Pixel values that take effect from the next draw; nothing is invalidated here.
     */
    public void setMarginStartAndEnd(int marginStart, int marginEnd) {
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.VERTICAL) {
            // Only the bottom (or right) edge gets the gap, including after the last item.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Walks only the attached children; getBottom and getRight are layout positions, so the
        // line does not follow an item's translation.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // Spans from the left padding plus marginStart to the width minus the right
                // padding and marginEnd, e.g. width 1080, no padding, margins 30 and 30 give 30 to
                // 1050.
                canvas.drawRect(parent.getPaddingLeft() + marginStart, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, child.getBottom() + height, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop() + marginStart,
                        child.getRight() + height, parent.getHeight() - parent.getPaddingBottom() - marginEnd, paint);
            }
        }
    }
}
