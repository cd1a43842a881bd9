/*
 * Binds the topic search screen through ListModelBinding, and runs every rebind requested on the
 * main thread right away.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;

/**
 * Layout da: the search box, its cancel (f6, to the click listener, variable 7), the hot topics and
 * the view model's results. The screen reads the results as soon as a search answers, so they are
 * handed to the list at once rather than on the next frame.
 */
public class ActivityTopicSearchBinding extends ListModelBinding {

    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final LinearLayout hotTopicLayout;
    @NonNull
    public final LabelsView labelsView;
    /**
     * True while a synchronous pass runs, so rebinds asked for from inside it can be caught.
     */
    private boolean binding;

    public ActivityTopicSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.recycler_view, 0);
        searchEdit = root.findViewById(R.id.search_edit);
        hotTopicLayout = root.findViewById(R.id.hot_topic_layout);
        labelsView = root.findViewById(R.id.labels_view);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            // Covers only the cancel view; other ids go to ListModelBinding.
            getRoot().findViewById(R.id.f6).setOnClickListener((View.OnClickListener) variable);
            return true;
        }
        return super.setVariable(variableId, variable);
    }

    @Override
    protected void requestRebind() {
        // A rebind requested during executePendingBindings, or from another thread, takes the
        // normal scheduled path. This avoids recursing and avoids touching views off the main
        // thread.
        if (binding || Looper.myLooper() != Looper.getMainLooper()) {
            super.requestRebind();
            return;
        }
        binding = true;
        try {
            executePendingBindings();
        } finally {
            // Reset in finally, so an exception in a binding doesn't leave every later rebind
            // scheduled instead of immediate.
            binding = false;
        }
    }
}
