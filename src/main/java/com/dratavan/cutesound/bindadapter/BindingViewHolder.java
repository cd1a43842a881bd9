/*
 * Gives adapter rows typed access to the binding that BaseAdapter stored in the row's tag.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;

/**
 * A row whose binding is kept in its view's BaseQuickAdapter_databinding_support tag.
 */
public class BindingViewHolder extends BaseViewHolder {

    public BindingViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <B extends ViewDataBinding> B getBinding() {
        // Returns null for rows inflated without a binding. The cast is unchecked, so asking for
        // the wrong B fails only where the result is used.
        return (B) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }
}
