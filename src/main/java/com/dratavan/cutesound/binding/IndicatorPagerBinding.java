/*
 * Holds direct references to a MagicIndicator and a ViewPager inside a LinearLayout root, so
 * callers can wire them up without looking views up by id. No variables or observables are bound.
 * The constructor maps the views once, and the dirty-flag cycle only completes the base binding
 * contract: invalidateAll sets a bit and executeBindings clears it.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

public class IndicatorPagerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both ids are found by id rather than by binding tag, so they land in slots 1 and 2 of
        // the array mapBindings returns; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_indicator, 1);
        sViewsWithIds.put(R.id.vp_public_chat_hall_my_message, 2);
    }
    @NonNull
    public final com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator indicator;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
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

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public IndicatorPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 sizes the array as the root plus the two id-mapped views. Only the root was
        // found through a binding tag, so only its tag is cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.indicator = (com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the whole pass here. Nothing reads the captured value because
            // no expressions are bound.
            this.dirtyFlags = 0;
        }
    }
}
