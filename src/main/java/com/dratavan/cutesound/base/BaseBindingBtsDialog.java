/*
 * Base for bottom sheets that use data binding. onCreate inflates the layout resolved from the
 * subclass and sets it as content, then calls init, so mBinding is null until the sheet is first
 * shown. start opens an activity from the dialog's context.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;

/**
 * A bottom sheet whose layout (from its layout annotation) is bound into mBinding when it is first
 * shown; init runs then.
 */
public abstract class BaseBindingBtsDialog<B extends ViewDataBinding> extends BottomSheetDialog {

    protected B mBinding;

    public BaseBindingBtsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), LayoutResolver.layoutOf(getClass()), null, false);
        setContentView(mBinding.getRoot());
        init();
    }

    protected abstract void init();

    public void start(Class<?> activity) {
        getContext().startActivity(new Intent(getContext(), activity));
    }
}
