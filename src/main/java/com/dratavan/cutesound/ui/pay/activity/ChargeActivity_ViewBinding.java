/*
 * ButterKnife binder for ChargeActivity: it assigns the product RecyclerView and the gold TextView
 * from the layout plus the title string from resources, and unbind nulls the two views.
 */
package com.dratavan.cutesound.ui.pay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

/**
 * Fills the fields declared in ChargeActivity.
 */
public class ChargeActivity_ViewBinding implements Unbinder {
    private ChargeActivity target;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'mTv_gold'", TextView.class);
        // The title comes from resources rather than a view, and unbind leaves it set.
        target.activityTitle = source.getContext().getResources().getString(R.string.activity_title_charge);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mTv_gold = null;
    }
}
