/*
 * Pads every RecyclerView cell by half the given space on each side.
 */
package com.dratavan.cutesound.room.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Half the space around each cell, so neighbouring cells are the whole space apart.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ItemSpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a space of 9 gives 4 per side, so neighbours end up 8 apart.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
