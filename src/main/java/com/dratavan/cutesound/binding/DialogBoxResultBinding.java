/*
 * Looks up a prize dialog's close button and prize list by id, once, in the constructor;
 * DialogBoxJackpotBinding extends it to fill the list from a view model.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * A list of prizes with a close button (layouts dialog_box_result, dialog_box_jackpot).
 */
public class DialogBoxResultBinding extends PlainBinding {
    public final View closeView;
    public final RecyclerView recyclerView;

    public DialogBoxResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeView = view(R.id.iv_close);
        recyclerView = view(R.id.recycler_view);
    }
}
