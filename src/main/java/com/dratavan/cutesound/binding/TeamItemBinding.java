/*
 * Stores a team row's item under the variable id chosen at construction, so one class serves
 * several layouts. setVariable accepts only that id, keeps the value and notifies property
 * listeners, but no view reads it, since executeBindings is empty and nothing is ever marked
 * pending.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds a team row whose views its adapter fills itself (item_team_list, item_team_member_list,
 * item_team_weekly_bill_transcation_record): it only holds the row's item under the layout's
 * variable id (31, 22 and 34).
 */
public class TeamItemBinding extends ViewDataBinding {

    /**
     * The id is passed per layout, so the adapter's setVariable call must use the same id or the
     * item is refused.
     */
    private final int itemVariableId;
    @Nullable
    private Object mItem;

    public TeamItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int itemVariableId) {
        super(bindingComponent, root, 0);
        this.itemVariableId = itemVariableId;
        // Maps the single tagged view, the root, and its plain tag is then set to null before
        // setRootTag runs.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // Requests a rebind that has nothing to do, since executeBindings is empty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (itemVariableId == variableId) {
            mItem = variable;
            // Observers of this binding hear the change even though no view updates.
            notifyPropertyChanged(variableId);
            return true;
        }
        // Any other id returns false, which callers of setVariable read as the layout not having
        // that variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
