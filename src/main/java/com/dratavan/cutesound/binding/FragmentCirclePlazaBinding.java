/*
 * Holds the plaza screen's tab strip and pager, found once by id, for the fragment to link; with
 * item id -1 and an empty bind, a rebind changes nothing.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Layout hp: the plaza's tabs and pages; it binds no variable.
 */
public class FragmentCirclePlazaBinding extends ItemBinding<Object> {

    @NonNull
    public final SlidingTabLayout indicator;
    @NonNull
    public final ViewPager viewPager;

    public FragmentCirclePlazaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // -1 means setVariable matches only a call made with that same id.
        super(bindingComponent, root, -1);
        indicator = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        // setRootTag stores this binding on the root; invalidateAll then schedules the one empty
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable Object item) {
    }
}
