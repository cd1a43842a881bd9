/*
 * Holds view references for a screen with a title bar, background image and recycler list, and
 * binds one nullable click listener to the logo, back and more images. setClickListener, or
 * setVariable with id 7, stores the listener, ORs bit 0x1 into the flags and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings snapshots and clears the flags under the
 * object lock and, on either bit, reassigns the listener to those three images; the other views,
 * including the recycler and the empty layout, are only looked up.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratavan.cutesound.R;

public class TitleRecyclerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id lookups fill slots 4 to 8; slots 0 to 3 hold the root and the three clickable images,
        // so mapBindings gets a size of 9.
        sViewsWithIds.put(R.id.image_bg, 4);
        sViewsWithIds.put(R.id.transparent_view, 5);
        sViewsWithIds.put(R.id.title_layout, 6);
        sViewsWithIds.put(R.id.empty_bg, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // views
    @NonNull
    public final ImageView bgImage;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView moreImage;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final View transparentView;

    // variables
    @Nullable
    private View.OnClickListener clickListener;

    public TitleRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[7];
        this.backImage = (ImageView) bindings[3];
        this.backImage.setTag(null);
        this.bgImage = (ImageView) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.moreImage = (ImageView) bindings[2];
        this.moreImage.setTag(null);
        this.titleLayout = (RelativeLayout) bindings[6];
        this.transparentView = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting rather than ORing is enough here since 0x2 alone triggers the full
                // update under the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 7 is refused with false; a value that is not a click listener throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // The flag is set under the same lock executeBindings uses to take and clear it, so a
            // change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // All three images share the one listener, possibly null, which replaces whatever listener
        // each image had before.
        if ((dirtyFlags & 0x3L) != 0) {
            this.logoImage.setOnClickListener(clickListener);
            this.backImage.setOnClickListener(clickListener);
            this.moreImage.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
