/*
 * Binds the records screen through ListModelBinding, naming its RecyclerView.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Layout cf: the title bar and the list of the view model's records.
 */
public class ActivityRecordBinding extends ListModelBinding {

    public ActivityRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.recycler_view, 0);
        // The root tag is set before invalidateAll, so the binding is attached to the view when
        // the first rebind is asked for.
        setRootTag(root);
        invalidateAll();
    }
}
