/*
 * Feeds the jackpot dialog's list from a JackpotViewModel. setViewModel registers the model's data
 * as observed field 0, and every later change to it redraws the inherited RecyclerView through
 * RvAdapter.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.dratavan.cutesound.avroom.goldbox.JackpotViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

/**
 * The box jackpot (layout dialog_box_jackpot): the view model's prizes fill the list whenever
 * they change.
 */
public class DialogBoxJackpotBinding extends DialogBoxResultBinding {
    private JackpotViewModel viewModel;

    public DialogBoxJackpotBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    public void setViewModel(JackpotViewModel viewModel) {
        this.viewModel = viewModel;
        // Slot 0 routes changes of data to onFieldChange, which reads viewModel, so this setter
        // must run before any change can arrive.
        updateRegistration(0, viewModel.data);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        RvAdapter.bindRvData(recyclerView, viewModel.data, viewModel.loadData, false, viewModel.throwable.get(),
                viewModel.pageSize, null, true);
        // False asks for no rebind, since the list was already updated directly above.
        return false;
    }
}
