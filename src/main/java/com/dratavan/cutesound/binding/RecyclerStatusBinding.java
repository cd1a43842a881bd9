/*
 * Gives callers typed access to a RecyclerView held in a StatusLayout root, with no variables or
 * observables bound. The constructor maps the views once. The dirty-flag methods only complete the
 * base binding cycle: invalidateAll sets 0x1 and executeBindings clears it.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

public class RecyclerStatusBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by this id and placed in slot 1, so its tag is kept. The root
        // in slot 0 comes from its binding tag, and that tag is cleared.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    @NonNull
    private final com.dratavan.cutesound.common.widget.StatusLayout statusLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;

    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public RecyclerStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array size of 2 covers the root and the single id-mapped view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.statusLayout = (com.dratavan.cutesound.common.widget.StatusLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Only the clearing happens; with nothing bound, there is no view to update.
            this.dirtyFlags = 0;
        }
    }
}
