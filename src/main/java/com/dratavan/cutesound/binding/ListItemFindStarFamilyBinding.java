/*
 * Binds the row by hand in the data binding style. setVariable stores the item and sets one dirty
 * bit, and invalidateAll sets another. executeBindings, which the framework runs after
 * requestRebind, takes and clears the bits under a lock and, if either is set, writes the icon,
 * name, member count and click listener from the item. mapBindings returns the four views in the
 * layout's order, so indices 0 to 3 must match it. Nothing is observed, so a change inside the
 * item shows only when it is set again or the binding is invalidated.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.home.model.FindStarFamilyItem;

/**
 * A star family's row (variable 39): icon, name and member count; a tap opens the family.
 */
public class ListItemFindStarFamilyBinding extends ViewDataBinding {

    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final android.widget.ImageView icon;
    @NonNull
    private final android.widget.TextView name;
    @NonNull
    private final android.widget.TextView members;
    @Nullable
    private FindStarFamilyItem item;
    /**
     * Bit 0x1 marks a new item and 0x2 a full rebind; the start value -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ListItemFindStarFamilyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 is the number of views mapped; each view's tag is set to null once the view has been
        // taken.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (android.widget.ImageView) bindings[1];
        this.icon.setTag(null);
        this.name = (android.widget.TextView) bindings[2];
        this.name.setTag(null);
        this.members = (android.widget.TextView) bindings[3];
        this.members.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (39 == variableId) {
            this.item = (FindStarFamilyItem) variable;
            synchronized (this) {
                // The bit is set under the same lock executeBindings takes, so a pass either sees
                // it or leaves it for the next pass.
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
            // This assigns rather than ORs: a full rebind covers any pending item bit, and 0x2
            // alone passes the 0x3 test in executeBindings.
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
        // No observable field is ever registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock and the views are bound outside it,
            // so changes made during the pass are kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FindStarFamilyItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setAvatarUrl(this.icon, item == null ? null : item.family.getFamilyIcon());
            TextViewBindingAdapter.setText(this.name, item == null ? null : item.family.getFamilyName());
            // With a count of 5 the text reads 成员:5. item.family is read without a check, so a set
            // item must have a non-null family.
            TextViewBindingAdapter.setText(this.members, item == null ? null : "成员:" + item.family.getMemberCount());
            // A null item removes the listener, so a cleared row does nothing on tap; otherwise
            // the reference is bound to the item current at this pass.
            this.root.setOnClickListener(item == null ? null : item::onClick);
        }
    }
}
