/*
 * Only exposes the two RecyclerViews of the select-user screen; whatever fills them works on these
 * fields directly.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Layout cw: the title bar and two user lists; it binds no variable.
 */
public class ActivitySelectUserBinding extends ItemBinding<Object> {

    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;

    public ActivitySelectUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // -1 is passed as the variable id, for a layout with no item variable.
        super(bindingComponent, root, -1);
        firstList = root.findViewById(R.id.first_list);
        secondList = root.findViewById(R.id.second_list);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable Object item) {
    }
}
