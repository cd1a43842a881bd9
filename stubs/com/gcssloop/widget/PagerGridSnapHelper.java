// Stand-in for gcssloop PagerGridSnapHelper: a PagerGridLayoutManager list comes to rest on a page start; a fling turns one page.
package com.gcssloop.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class PagerGridSnapHelper extends SnapHelper {
    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof PagerGridLayoutManager) || velocityX == 0) {
            return false;
        }
        recyclerView.smoothScrollBy(((PagerGridLayoutManager) manager).distanceToPage(velocityX), 0);
        return true;
    }

    /** Any shown item stands for the grid; the distance is to the nearest page start. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        return manager instanceof PagerGridLayoutManager ? manager.getChildAt(0) : null;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager manager, View targetView) {
        return new int[]{((PagerGridLayoutManager) manager).distanceToPage(0), 0};
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager manager, int velocityX, int velocityY) {
        return RecyclerView.NO_POSITION;
    }
}
