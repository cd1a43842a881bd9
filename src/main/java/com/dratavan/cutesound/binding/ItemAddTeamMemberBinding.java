/*
 * Draws one family member row from a FamilyMemberInfo given as variable 22. setItem stores the
 * item and sets dirty bit 0x1, and invalidateAll resets the flags to 0x2. executeBindings copies
 * and clears the flags under the lock, then loads the avatar and the nick when either bit is set.
 * A null item passes null to both views.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

/**
 * Binds item_add_team_member: the item (22) gives the avatar and the nick. Bit 0x1 marks a new
 * item and 0x2 a full rebind.
 */
public class ItemAddTeamMemberBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView nick;
    @Nullable
    private FamilyMemberInfo mItem;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAddTeamMemberBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots, for the root, the avatar and the nick; with no id map, mapBindings finds them
        // by their binding tags, which the next lines clear.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        ((View) bindings[0]).setTag(null);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.nick = (TextView) bindings[2];
        this.nick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            setItem((FamilyMemberInfo) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable FamilyMemberInfo item) {
        this.mItem = item;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full rebind is not lost when setItem
            // follows it before the pass runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FamilyMemberInfo item = mItem;
        // Mask 0x3 tests both bits: flags of 0x1 after setItem or 0x2 after invalidateAll both
        // rebind, and 0 leaves the views alone.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setAvatarUrl(this.avatar, item == null ? null : item.getAvatar());
            TextViewBindingAdapter.setText(this.nick, item == null ? null : item.getNick());
        }
    }
}
