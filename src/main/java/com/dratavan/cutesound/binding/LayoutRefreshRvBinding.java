/*
 * Passes the layout's list and refresh ids to ListModelBinding, which does all the binding, then
 * tags the root and invalidates; nothing binds until a view model is set.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Layout o_: a pull-to-refresh list of the view model's rows.
 */
public class LayoutRefreshRvBinding extends ListModelBinding {

    public LayoutRefreshRvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.recycler_view, R.id.refresh_layout);
        setRootTag(root);
        invalidateAll();
    }
}
