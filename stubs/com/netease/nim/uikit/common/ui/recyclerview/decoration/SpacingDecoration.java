// Stand-in for the NIM uikit spacing decoration: even gaps between columns (horizontal) and rows (vertical).
package com.netease.nim.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontal, int vertical, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int columns = 1;
        if (manager instanceof GridLayoutManager) {
            columns = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            columns = Math.max(1, state.getItemCount());
        }
        int column = position % columns;
        boolean firstRow = position < columns;
        if (includeEdge) {
            outRect.left = horizontal - column * horizontal / columns;
            outRect.right = (column + 1) * horizontal / columns;
            outRect.top = firstRow ? vertical : 0;
            outRect.bottom = vertical;
        } else {
            outRect.left = column * horizontal / columns;
            outRect.right = horizontal - (column + 1) * horizontal / columns;
            outRect.top = firstRow ? 0 : vertical;
        }
    }
}
