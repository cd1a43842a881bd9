package com.dratavan.cutesound.bindadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;

/**
 * A list whose rows are data-bound layouts: each row's variable brId is set to its item, and taps
 * on the clickIds views reach the child-click listener.
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {

    private final int brId;
    private final int[] clickIds;

    public BaseAdapter(int layoutResId, int brId) {
        this(layoutResId, brId, null);
    }

    public BaseAdapter(int layoutResId, int brId, int[] clickIds) {
        super(layoutResId, null);
        this.brId = brId;
        this.clickIds = clickIds;
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        ViewDataBinding binding = helper.getBinding();
        binding.setVariable(brId, item);
        binding.executePendingBindings();
        if (clickIds != null) {
            helper.addOnClickListener(clickIds);
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            // not a binding layout: the load-more footer
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
