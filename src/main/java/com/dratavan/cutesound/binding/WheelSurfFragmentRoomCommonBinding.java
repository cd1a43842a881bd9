/*
 * Finds the wheel page's list and refresh views once and wraps the included own-row layout in a
 * row binding, so the page fills the user's row with the same fields as a list row. Nothing is
 * data bound; the page drives every view directly.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * A wheel list page: the list and the user's own row (layoutMe).
 */
public class WheelSurfFragmentRoomCommonBinding extends PlainBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ItemRecyclerViewWheelSurfMagicRankItemBinding layoutMe;

    public WheelSurfFragmentRoomCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = view(R.id.recycler_view);
        swipeRefresh = view(R.id.swipe_refresh);
        // The included row's root is found by id and becomes the root of a second binding, whose
        // lookups then search only inside it.
        layoutMe = new ItemRecyclerViewWheelSurfMagicRankItemBinding(bindingComponent, view(R.id.layout_me));
    }
}
