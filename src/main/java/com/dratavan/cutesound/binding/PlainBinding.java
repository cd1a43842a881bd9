/*
 * Base for bindings whose owners fill the views themselves. The constructor tags the root, view
 * finds a child by id on demand, and every binding hook is a no-op, so setVariable accepts nothing
 * and no pass ever has pending work. A subclass that takes a variable overrides setVariable
 * together with the pending and execute hooks, as PrizeItemBinding does.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A binding that maps its layout's views by id and binds no expressions; subclasses add their
 * views and variables.
 */
public abstract class PlainBinding extends ViewDataBinding {

    protected PlainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        setRootTag(root);
    }

    protected <V extends View> V view(int id) {
        // The lookup runs on each call and returns null when the id is absent; the generic return
        // type lets callers assign to any view type, and a wrong type fails with a cast error.
        return getRoot().findViewById(id);
    }

    /**
     * Sets the listener on each of the views that the layout has.
     */
    protected void setClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = view(id);
            // Ids missing from this layout are skipped, so one id list can serve several layouts.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so a pending-bindings check never waits on this binding.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
