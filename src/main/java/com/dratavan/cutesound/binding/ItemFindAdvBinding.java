/*
 * Draws one find page banner from a BannerInfo given as variable 39. setVariable stores the banner
 * and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock, then loads the picture and sets the tap handler.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;

/**
 * A find page banner (variable 39): its picture; a tap follows its skip.
 */
public class ItemFindAdvBinding extends ViewDataBinding {

    @NonNull
    private final ImageView image;
    @Nullable
    private BannerInfo item;
    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemFindAdvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, because the ImageView itself is the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.image = (ImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (39 == variableId) {
            this.item = (BannerInfo) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(39);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copied to a local, so the tap lambda keeps the banner bound in this pass even if a later
        // setVariable replaces the field.
        BannerInfo item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setNomalUrl(this.image, item == null ? null : item.getBannerPic());
            // A null banner passes null to setNomalUrl and removes the click listener, so a
            // recycled row keeps no tap from an earlier banner.
            this.image.setOnClickListener(item == null ? null
                    : v -> RouterHandler.bannerSkip(v.getContext(), item.getSkipType(), item.getSkipUri()));
        }
    }
}
