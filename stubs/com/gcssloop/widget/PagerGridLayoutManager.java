// Stand-in for gcssloop PagerGridLayoutManager: pages of rows x columns (row-major) side by side, scrolled horizontally.
package com.gcssloop.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private int offset;
    private int pageCount = -1;
    private int pageIndex = -1;
    private PageListener listener;

    /** Only HORIZONTAL pages are built. */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // The library can also lay its pages out vertically; this stub refuses every orientation
        // but HORIZONTAL with an IllegalArgumentException.
        if (orientation != HORIZONTAL) {
            throw new IllegalArgumentException("orientation " + orientation);
        }
        this.rows = rows;
        this.columns = columns;
    }

    /** Told after layout when the page count changes, and which page rests in view (first: 0). */
    public void setPageListener(PageListener listener) {
        this.listener = listener;
        pageCount = -1;
        pageIndex = -1;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /** Without an exact height the grid is rows times the first item's height. */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) != View.MeasureSpec.EXACTLY && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            int width = (View.MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight()) / columns;
            first.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = first.getMeasuredHeight() * rows + getPaddingTop() + getPaddingBottom();
            recycler.recycleView(first);
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
            }
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0 || getWidth() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
        } else {
            offset = Math.min(offset, (pages(state.getItemCount()) - 1) * getWidth());
            fill(recycler, state.getItemCount());
        }
        report(pages(state.getItemCount()));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        int target = Math.max(0, Math.min(offset + dx, (pages(count) - 1) * getWidth()));
        int consumed = target - offset;
        offset = target;
        fill(recycler, count);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            report(pages(getItemCount()));
        }
    }

    int pages(int count) {
        int perPage = rows * columns;
        return (count + perPage - 1) / perPage;
    }

    /** Distance to the start of the page whose start is nearest; with direction, to the next page that way. */
    int distanceToPage(int direction) {
        int width = Math.max(1, getWidth());
        int page = direction == 0 ? Math.round(offset / (float) width) : offset / width + (direction > 0 ? 1 : 0);
        page = Math.max(0, Math.min(page, pages(getItemCount()) - 1));
        return page * width - offset;
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int itemWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int perPage = rows * columns;
        int first = offset / width * perPage;
        int last = Math.min(count, first + 2 * perPage);
        Rect insets = new Rect();
        for (int i = first; i < last; i++) {
            int cell = i % perPage;
            int left = i / perPage * width - offset + getPaddingLeft() + cell % columns * itemWidth;
            int top = getPaddingTop() + cell / columns * itemHeight;
            if (left >= width || left + itemWidth <= 0) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void report(int pages) {
        if (listener == null) {
            return;
        }
        if (pages != pageCount) {
            pageCount = pages;
            listener.onPageSizeChanged(pages);
        }
        int index = getWidth() == 0 ? 0 : Math.round(offset / (float) getWidth());
        if (pages > 0 && index != pageIndex) {
            pageIndex = index;
            listener.onPageSelect(index);
        }
    }

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
