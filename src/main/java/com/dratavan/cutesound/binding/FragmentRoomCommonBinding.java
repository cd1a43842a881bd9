/*
 * Exposes a room list tab's SwipeRefreshLayout root and its RecyclerView. There are no variables
 * or observed fields, so every binding hook does nothing and the fragment drives both views
 * directly.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * The pull-to-refresh root of a tab's room list and its RecyclerView; no variables.
 */
public class FragmentRoomCommonBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView needs an entry; the root is always index 0 of mapBindings' result.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    public FragmentRoomCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the root and the one mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.swipeRefreshLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // No dirty state is kept, so hasPendingBindings always answers false, and the pass
        // requested here runs an empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
