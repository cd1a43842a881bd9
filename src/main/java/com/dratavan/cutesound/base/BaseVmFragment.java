/*
 * Gives a data-bound fragment a view model that is made lazily, and puts the fragment itself and
 * that model into the layout's binding when the view is created. Subclasses supply the model
 * through creatModel and reach the binding through getBinding.
 */
package com.dratavan.cutesound.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A data-bound fragment with the view model of creatModel (variable 38); it is the layout's click listener
 * (variable 7).
 */
public abstract class BaseVmFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseBindingFragment<B> {

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private VM viewModel;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, int layout) {
        View view = super.createView(inflater, container, layout);
        // mBinding is read here, so super.createView must already have set it.
        mBinding.setVariable(7, this);
        mBinding.setVariable(38, getViewModel());
        return view;
    }

    protected abstract VM creatModel();

    public B getBinding() {
        return mBinding;
    }

    /**
     * Made on first use, which may come before onCreate.
     */
    public VM getViewModel() {
        if (viewModel == null) {
            // creatModel runs only once while it returns non-null; a null result would be asked
            // for again on the next call.
            viewModel = creatModel();
        }
        return viewModel;
    }

    public void start(Class<?> activity) {
        startActivity(new Intent(mContext, activity));
    }
}
