/*
 * Builds the topic ranking list on ListModelBinding, passing the recycler_view id and 0 as the
 * refresh id. Variable 7 becomes aul's click listener; every other id goes to the parent.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Layout j3: the search entry (aul, to the click listener, variable 7) and the view model's ranked
 * topics.
 */
public class FragmentTopicRankBinding extends ListModelBinding {

    public FragmentTopicRankBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.recycler_view, 0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            // aul must be in the layout; a null variable removes its listener.
            getRoot().findViewById(R.id.aul).setOnClickListener((View.OnClickListener) variable);
            return true;
        }
        return super.setVariable(variableId, variable);
    }
}
