/*
 * Base for bindings that draw one item. setVariable accepts only the id given to the constructor.
 * setItem stores the value and marks the binding dirty, and executeBindings clears the flag and
 * hands the item to the subclass's bind. A single boolean takes the place of a dirty bit mask.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A layout that shows one item, set as its variable (or through setItem): bind draws it (null
 * before the first).
 */
public abstract class ItemBinding<T> extends ViewDataBinding {

    private final int variableId;
    @Nullable
    private T item;
    private boolean dirty = true;

    protected ItemBinding(DataBindingComponent bindingComponent, View root, int variableId) {
        super(bindingComponent, root, 0);
        this.variableId = variableId;
        // Clears the root's tag; subclasses then call setRootTag so that this binding is stored
        // there.
        root.setTag(null);
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A mismatch returns false, so subclasses check their own ids first and fall back to this
        // method.
        if (this.variableId != variableId) {
            return false;
        }
        setItem((T) variable);
        return true;
    }

    protected void setItem(@Nullable T item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        bind(item);
    }

    protected abstract void bind(@Nullable T item);
}
