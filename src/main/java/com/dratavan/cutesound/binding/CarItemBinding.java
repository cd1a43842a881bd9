/*
 * Binds one car entry from a CarInfo onto a card row. setCarInfo stores the object, sets dirty bit
 * 0x1 and asks for a rebind. executeBindings later reads the name, picture, price and tag URL and
 * pushes them into four views. The constructor resolves nine views through mapBindings and ends
 * with invalidateAll, so a first binding pass runs even before any car is set. The setter and the
 * binding pass share the dirty bits under a lock on this, and the pass copies and clears them
 * before it touches any view.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

public class CarItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    public final ImageView pic;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CardView card;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final DMTextView price;
    @NonNull
    public final ImageView tryDrive;
    @NonNull
    public final View divider;
    @Nullable
    private CarInfo mCarInfo;

    static {
        sIncludes = null;
        // These four ids let mapBindings place views that receive no bound value into slots 5–8.
        // Slots 0–4 hold the root and the four views that executeBindings writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 5);
        sViewsWithIds.put(R.id.tv_try_drive, 6);
        sViewsWithIds.put(R.id.image, 7);
        sViewsWithIds.put(R.id.view, 8);
    }

    public CarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 is the size of the slot array, one slot for each index 0–8. Each cast below relies on
        // the layout putting the matching view type at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.image = (ImageView) bindings[7];
        this.pic = (ImageView) bindings[1];
        // Views reached by index have their lookup tag cleared. Views located through
        // sViewsWithIds (card, tryDrive, image, divider) are only assigned.
        this.pic.setTag(null);
        this.avatar = (CircleImageView) bindings[4];
        this.avatar.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.card = (CardView) bindings[5];
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.price = (DMTextView) bindings[3];
        this.price.setTag(null);
        this.tryDrive = (ImageView) bindings[6];
        this.divider = (View) bindings[8];
        // Attaches this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. Any bit inside mask 0x3 makes executeBindings refresh
            // every view, so this pass also runs when no car has been set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the variable id for carInfo. Any other id is left untouched and reported back as
        // false.
        if (4 == variableId) {
            setCarInfo((CarInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCarInfo(@Nullable CarInfo CarInfo) {
        this.mCarInfo = CarInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 4, then schedules executeBindings instead of running it
        // immediately.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every field change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock means a setCarInfo call that races with
            // this pass sets its bit again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String carInfoPrice = null;
        CarInfo carInfo = mCarInfo;
        String carInfoName = null;
        String carInfoTagUrl = null;
        long carInfoPriceGetter = 0;
        String carInfoPic = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null carInfo the getter stays 0, so the price shows "0" while the name,
            // picture and avatar URL are all null.
            if (carInfo != null) {
                // read carInfo.name
                carInfoName = carInfo.getName();
                // read carInfo.pic
                carInfoPic = carInfo.getPic();
                // read carInfo.price
                carInfoPriceGetter = carInfo.getPrice();
                // read carInfo.tagUrl
                carInfoTagUrl = carInfo.getTagUrl();
            }


            // read String.valueOf(carInfo.price)
            carInfoPrice = String.valueOf(carInfoPriceGetter);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The car picture goes into pic. tagUrl, not an owner photo, is what gets loaded into
            // the circular avatar view.
            ViewAdapter.setNomalUrl(this.pic, carInfoPic);
            ViewAdapter.setAvatarUrl(this.avatar, carInfoTagUrl);
            TextViewBindingAdapter.setText(this.name, carInfoName);
            TextViewBindingAdapter.setText(this.price, carInfoPrice);
        }
    }
    /**
     * This all-ones start value is replaced by invalidateAll at the end of the constructor, which
     * leaves only the 0x2 bit set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): carInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
