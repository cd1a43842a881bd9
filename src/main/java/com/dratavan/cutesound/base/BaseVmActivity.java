/*
 * Data-bound activity base. onCreate sets the annotated layout through DataBindingUtil, passes the
 * activity itself and the view model into the binding, then calls init. The view model is made by
 * creatModel on the first getViewModel and reused after that.
 */
package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

/**
 * A data-bound activity: the layout of its annotation, itself as the layout's click listener
 * (variable 7), and the view model of creatModel (variable 38).
 */
public abstract class BaseVmActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity
        implements View.OnClickListener {

    protected B mBinding;
    private VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, LayoutResolver.layoutOf(getClass()));
        mBinding.setVariable(7, this);
        // getViewModel is used rather than the field, so the model exists before it is bound.
        mBinding.setVariable(38, getViewModel());
        init();
    }

    protected abstract void init();

    protected abstract VM creatModel();

    public B getBinding() {
        return mBinding;
    }

    public VM getViewModel() {
        if (viewModel == null) {
            viewModel = creatModel();
        }
        return viewModel;
    }
}
