/*
 * Exposes the views of a ranking screen and binds one OnClickListener variable onto three of them:
 * the tabs layout, the action layout and the action text. The other views are found by id and
 * exposed as public fields, so callers configure them directly. setListener stores the listener,
 * marks bit 0x1 and requests a rebind; invalidateAll marks 0x2. executeBindings applies the
 * listener when either bit is set.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

public class RankBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These eight ids map to slots 4 to 11 of the bindings array. Views found by id keep their
        // tags, unlike slots 0 to 3, which come from binding tags and are cleared in the
        // constructor.
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.swipe, 5);
        sViewsWithIds.put(R.id.tv_open_box, 6);
        sViewsWithIds.put(R.id.tv_red_package, 7);
        sViewsWithIds.put(R.id.tv_rank, 8);
        sViewsWithIds.put(R.id.tv_rotary, 9);
        sViewsWithIds.put(R.id.me_item_charge, 10);
        sViewsWithIds.put(R.id.recyclerView, 11);
    }
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.widget.TextView chargeText;
    @NonNull
    public final android.widget.LinearLayout tabsLayout;
    @Nullable
    private android.view.View.OnClickListener listener;
    @NonNull
    public final android.widget.TextView openBoxText;
    @NonNull
    public final android.widget.TextView rankText;
    @NonNull
    public final android.widget.TextView redPackageText;
    @NonNull
    public final android.widget.TextView rotaryText;
    @NonNull
    private final android.widget.LinearLayout topLayout;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    private final android.widget.RelativeLayout actionLayout;
    @NonNull
    public final android.widget.TextView actionText;

    /**
     * Starts at -1 so every bit is pending until invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Only this id is handled. Other ids return false without touching the binding.
        if (7 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable android.view.View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Bit 0x1 marks a new listener. Setting it under the lock keeps it from being lost if
            // executeBindings is clearing flags at the same moment.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public RankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 0 observable slots because the only variable is a plain listener, so
        // onFieldChange never has a registration to report and returns false.
        super(bindingComponent, root, 0);
        // The array has 12 slots: the root, three tagged views and eight id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.chargeText = (android.widget.TextView) bindings[10];
        this.tabsLayout = (android.widget.LinearLayout) bindings[2];
        this.tabsLayout.setTag(null);
        this.openBoxText = (android.widget.TextView) bindings[6];
        this.rankText = (android.widget.TextView) bindings[8];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[11];
        this.redPackageText = (android.widget.TextView) bindings[7];
        this.rotaryText = (android.widget.TextView) bindings[9];
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[5];
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[4];
        this.topLayout = (android.widget.LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.actionLayout = (android.widget.RelativeLayout) bindings[1];
        this.actionLayout.setTag(null);
        this.actionText = (android.widget.TextView) bindings[3];
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.listener;

        // 0x3 means the listener changed or everything was invalidated. A null listener is passed
        // through unchanged, which clears any earlier listener on those three views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tabsLayout.setOnClickListener(listener);
            this.actionLayout.setOnClickListener(listener);
            this.actionText.setOnClickListener(listener);
        }
    }
}
