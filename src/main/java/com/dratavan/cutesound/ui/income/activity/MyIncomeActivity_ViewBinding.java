/*
 * Connects MyIncomeActivity's annotated fields to their views and string resource, and releases
 * them again. The one-argument constructor looks up views under the window's decor view; unbind
 * may run only once and nulls the view fields.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
        // setContentView must already have run, because every lookup starts from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;
        // Each lookup requires a view with this id and the expected type. The quoted text names
        // the field in the error raised when either is missing.
        target.gemBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_gem_balance, "field 'gemBalanceTextView'", TextView.class);
        target.diamondBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tv_my_income_diamond_balance, "field 'diamondBalanceTextView'", TextView.class);
        target.exchangeGoldButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_exchange_gold, "field 'exchangeGoldButton'", TextView.class);
        target.llWithdrawal = Utils.findRequiredViewAsType(source, R.id.ll_withdrawal, "field 'llWithdrawal'", LinearLayout.class);
        target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_withdraw, "field 'withdrawButton'", TextView.class);
        // The title comes from resources rather than from a view, so it is set before initTitleBar
        // reads it.
        target.titleContent = source.getContext().getResources().getString(R.string.my_income);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyIncomeActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the view fields are nulled; titleContent keeps its string.
        target.gemBalanceTextView = null;
        target.diamondBalanceTextView = null;
        target.exchangeGoldButton = null;
        target.llWithdrawal = null;
        target.withdrawButton = null;
    }
}
