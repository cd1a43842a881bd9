/*
 * Wires InviteSearchActivity's views from its layout. The search box and list must both be found,
 * and the cancel view gets a debounced click listener that calls onViewClicked. unbind clears
 * these references and detaches the listener. A second unbind throws, because the first sets
 * target to null.
 */
package com.dratavan.cutesound.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class InviteSearchActivity_ViewBinding implements Unbinder {
  private InviteSearchActivity target;

  /**
   * Kept so unbind can detach the click listener from the cancel view.
   */
  private View view2131296473;

  @UiThread
  public InviteSearchActivity_ViewBinding(InviteSearchActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteSearchActivity_ViewBinding(final InviteSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    view2131296473 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first is handled, so a
    // quick double tap finishes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteSearchActivity target = this.target;
    // This guard is what makes a repeated unbind fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.recyclerView = null;

    view2131296473.setOnClickListener(null);
    view2131296473 = null;
  }
}
