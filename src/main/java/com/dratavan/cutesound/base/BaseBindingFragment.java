/*
 * Replaces BaseFragment's plain inflation with data binding, so mBinding holds the binding of the
 * same view BaseFragment keeps as mView and wraps in its StatusLayout. onClick does nothing until
 * a subclass overrides it.
 */
package com.dratavan.cutesound.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose layout is inflated through data binding into mBinding.
 */
public class BaseBindingFragment<B extends ViewDataBinding> extends BaseFragment implements View.OnClickListener {

    protected B mBinding;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int layout) {
        mBinding = DataBindingUtil.inflate(inflater, layout, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onClick(View v) {
    }
}
