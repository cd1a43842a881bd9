/*
 * Base for box-screen dialogs in the bottom-sheet style. onCreate inflates the layout resolved
 * from the subclass's class, sets it as content and then calls setupViews, so binding is null
 * until the dialog is created. showDialog and closeDialog only show and dismiss it.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.LayoutResolver;

/**
 * A box screen's dialog: its layout (from the layout annotation), inflated for the dialog's content
 * so that it keeps its size, is bound into binding when it is created, then setupViews runs.
 */
public abstract class BaseBoxDialog<B extends ViewDataBinding> extends AppCompatDialog {

    protected B binding;

    public BaseBoxDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching is left to setContentView on the next line, so the root is added to the dialog
        // once.
        binding = DataBindingUtil.inflate(getLayoutInflater(), LayoutResolver.layoutOf(getClass()),
                findViewById(android.R.id.content), false);
        setContentView(binding.getRoot());
        setupViews();
    }

    protected abstract void setupViews();

    public void showDialog() {
        show();
    }

    public void closeDialog() {
        dismiss();
    }
}
