/*
 * ButterKnife binding for `RoomFragment`. The constructor looks up four views in `source` by id,
 * casts them, and assigns them to the fragment's fields; a missing or wrongly typed view throws.
 * `unbind` clears those fields and the target, and can run only once.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class RoomFragment_ViewBinding implements Unbinder {
  private RoomFragment target;

  @UiThread
  public RoomFragment_ViewBinding(RoomFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mi_room_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_room_pager_search, "field 'searchIcon'", ImageView.class);
    target.homeIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_room_pager_home, "field 'homeIcon'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_room, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomFragment target = this.target;
    // A second `unbind` fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call reaches the check above.
    this.target = null;

    target.mIndicator = null;
    target.searchIcon = null;
    target.homeIcon = null;
    target.mViewPager = null;
  }
}
