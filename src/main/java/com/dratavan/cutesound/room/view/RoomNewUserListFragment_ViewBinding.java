/*
 * ButterKnife binder for RoomNewUserListFragment. The constructor assigns the gender filter radio
 * group and its three buttons from the source view, and unbind nulls them. unbind works only once
 * because it clears target first.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class RoomNewUserListFragment_ViewBinding implements Unbinder {
  private RoomNewUserListFragment target;

  @UiThread
  public RoomNewUserListFragment_ViewBinding(RoomNewUserListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has another type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_filter, "field 'radioGroup'", RadioGroup.class);
    target.filterMaleButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_male, "field 'filterMaleButton'", RadioButton.class);
    target.filterFemaleButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_female, "field 'filterFemaleButton'", RadioButton.class);
    target.filterAllButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_all, "field 'filterAllButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNewUserListFragment target = this.target;
    // A second unbind ends here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.filterMaleButton = null;
    target.filterFemaleButton = null;
    target.filterAllButton = null;
  }
}
