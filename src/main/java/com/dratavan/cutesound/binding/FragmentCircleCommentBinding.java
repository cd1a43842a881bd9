/*
 * Binds a pull-to-refresh comment list by passing the list and refresh ids to ListModelBinding,
 * then marks everything dirty so the first pass binds it.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Layout hm: a pull-to-refresh list of the view model's comments.
 */
public class FragmentCircleCommentBinding extends ListModelBinding {

    public FragmentCircleCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.recycler_view, R.id.refresh_layout);
        setRootTag(root);
        invalidateAll();
    }
}
