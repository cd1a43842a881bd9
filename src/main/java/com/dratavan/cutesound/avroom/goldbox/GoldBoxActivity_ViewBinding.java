/*
 * Butter Knife binding for GoldBoxActivity. The constructor finds each required view in the source
 * layout. It stores fifteen of them in the activity's fields and routes the clicks of sixteen
 * views to target.onViewClicked through debouncing listeners. unbind() reverses this: it nulls the
 * activity's fields, detaches every click listener and drops the view references, and it can run
 * only once.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar;

public class GoldBoxActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses null to detect a second call.
     */
    private GoldBoxActivity target;

    /**
     * Click-bound views are kept here only so unbind() can detach their listeners.
     */
    private View ibCloseView;
    private View ivBoxView;
    private View stvRechargeView;
    private View tvOpenView;
    private View stvRecordView;
    private View stvHelpView;
    private View stvJackpotView;
    private View stvRankView;
    private View flRootView;
    private View rbOpenOnceView;
    private View rbOpenTenView;
    private View rbOpenHundredView;
    private View ivAnimView;
    private View ivBagView;
    private View tvBagView;
    private View ivHelpView;

    /**
     * Must run on the UI thread after the activity's layout is in place. Every id is required, so
     * a missing view throws during binding.
     */
    @UiThread
    public GoldBoxActivity_ViewBinding(GoldBoxActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if ib_close is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.ib_close, "field 'ibClose' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageButton, so the layout type and the
        // field type must agree.
        target.ibClose = Utils.castView(view, R.id.ib_close, "field 'ibClose'", ImageButton.class);
        ibCloseView = view;
        // DebouncingOnClickListener drops a click that comes before its posted re-enable runs, so
        // double taps on any bound view reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_box, "field 'ivBox' and method 'onViewClicked'");
        target.ivBox = Utils.castView(view, R.id.iv_box, "field 'ivBox'", ImageView.class);
        ivBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These lookups bind fields only and add no click handling.
        target.ivBoxCrit = Utils.findRequiredViewAsType(source, R.id.iv_box_crit, "field 'ivBoxCrit'", ImageView.class);
        // tv_coin is bound as an ImageView, so the layout's tv_coin view must be an ImageView or
        // the cast throws.
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stv_recharge, "field 'stvRecharge' and method 'onViewClicked'");
        target.stvRecharge = Utils.castView(view, R.id.stv_recharge, "field 'stvRecharge'", TextView.class);
        stvRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        tvOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to llKeyHint, the views are field-only bindings; their ids must still exist in
        // the layout.
        target.cbNotShow = Utils.findRequiredViewAsType(source, R.id.cb_not_show, "field 'cbNotShow'", CheckBox.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
        target.tvKeyPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_key_price_tips, "field 'tvKeyPriceTips'", TextView.class);
        target.tvKeyNum = Utils.findRequiredViewAsType(source, R.id.tv_key_num, "field 'tvKeyNum'", TextView.class);
        target.llKeyNumHint = Utils.findRequiredViewAsType(source, R.id.ll_key_num_hint, "field 'llKeyNumHint'", LinearLayout.class);
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'llCountDown'", LinearLayout.class);
        target.countDownProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_count_down, "field 'countDownProgressBar'", GoldBoxCountDownProgressBar.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.llKeyHint = Utils.findRequiredViewAsType(source, R.id.layout_text_hint, "field 'llKeyHint'", LinearLayout.class);
        // From here on, views are bound for clicks only and are not stored on the activity, so
        // onViewClicked must tell them apart by id.
        view = Utils.findRequiredView(source, R.id.stv_record, "method 'onViewClicked'");
        stvRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_help, "method 'onViewClicked'");
        stvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_jackpot, "method 'onViewClicked'");
        stvJackpotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_rank, "method 'onViewClicked'");
        stvRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The root frame also routes its clicks to onViewClicked, so taps on empty areas of the
        // screen arrive there too.
        view = Utils.findRequiredView(source, R.id.fl_root, "method 'onViewClicked'");
        flRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three open-count options share the same handler as every other click here.
        view = Utils.findRequiredView(source, R.id.rb_open_once, "method 'onViewClicked'");
        rbOpenOnceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_open_ten, "method 'onViewClicked'");
        rbOpenTenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_open_hundred, "method 'onViewClicked'");
        rbOpenHundredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The animation view is clickable as well, so taps during the animation reach
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_anim, "method 'onViewClicked'");
        ivAnimView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bag, "method 'onViewClicked'");
        ivBagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bag, "method 'onViewClicked'");
        tvBagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
        ivHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Call this once, when the activity's views go away; a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoldBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other work so that re-entry is caught by the check above.
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.ibClose = null;
        target.ivBox = null;
        target.ivBoxCrit = null;
        target.tvCoin = null;
        target.stvRecharge = null;
        target.tvOpen = null;
        target.cbNotShow = null;
        target.rootView = null;
        target.tvKeyPriceTips = null;
        target.tvKeyNum = null;
        target.llKeyNumHint = null;
        target.llCountDown = null;
        target.countDownProgressBar = null;
        target.tvCountDown = null;
        target.llKeyHint = null;

        // Each anonymous listener captures target, so detaching it breaks the link from the views
        // back to the activity.
        ibCloseView.setOnClickListener(null);
        ibCloseView = null;
        ivBoxView.setOnClickListener(null);
        ivBoxView = null;
        stvRechargeView.setOnClickListener(null);
        stvRechargeView = null;
        tvOpenView.setOnClickListener(null);
        tvOpenView = null;
        stvRecordView.setOnClickListener(null);
        stvRecordView = null;
        stvHelpView.setOnClickListener(null);
        stvHelpView = null;
        stvJackpotView.setOnClickListener(null);
        stvJackpotView = null;
        stvRankView.setOnClickListener(null);
        stvRankView = null;
        flRootView.setOnClickListener(null);
        flRootView = null;
        rbOpenOnceView.setOnClickListener(null);
        rbOpenOnceView = null;
        rbOpenTenView.setOnClickListener(null);
        rbOpenTenView = null;
        rbOpenHundredView.setOnClickListener(null);
        rbOpenHundredView = null;
        ivAnimView.setOnClickListener(null);
        ivAnimView = null;
        ivBagView.setOnClickListener(null);
        ivBagView = null;
        tvBagView.setOnClickListener(null);
        tvBagView = null;
        ivHelpView.setOnClickListener(null);
        ivHelpView = null;
    }
}
