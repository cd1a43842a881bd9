/*
 * Connects each annotated view field of PersonalHomepageUserInfoFragment to the view with the
 * matching id under a given root view, and later undoes that. The constructor fills every field at
 * once, and unbind sets them all back to null, so the fragment no longer holds views from a
 * destroyed layout. The fields and ids here must stay in step with the fragment's BindView
 * annotations: a new bound field needs an assignment in the constructor and a clearing line in
 * unbind.
 */
package com.dratavan.cutesound.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.colorcardview.CardView;

public class PersonalHomepageUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind and serves as the marker that bindings
   * were already cleared.
   */
  private PersonalHomepageUserInfoFragment target;

  /**
   * Must run on the UI thread with source being the fragment's inflated root view.
   */
  @UiThread
  public PersonalHomepageUserInfoFragment_ViewBinding(PersonalHomepageUserInfoFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent under source or the view is
    // not of the given class; the quoted text names the field in that error message.
    target.mCvCircleContainer = Utils.findRequiredViewAsType(source, R.id.cv_circle_container, "field 'mCvCircleContainer'", CardView.class);
    target.mLlCircleContainer = Utils.findRequiredViewAsType(source, R.id.ll_circle_container, "field 'mLlCircleContainer'", LinearLayout.class);
    target.mTvCircleHint = Utils.findRequiredViewAsType(source, R.id.tv_circle_hint, "field 'mTvCircleHint'", TextView.class);
    target.mTvCircleCount = Utils.findRequiredViewAsType(source, R.id.tv_circle_count, "field 'mTvCircleCount'", TextView.class);
    target.mRvCircle = Utils.findRequiredViewAsType(source, R.id.circle_recycler_view, "field 'mRvCircle'", RecyclerView.class);
    target.mPhotoDataLayout = Utils.findRequiredViewAsType(source, R.id.photo_fl_data, "field 'mPhotoDataLayout'", FrameLayout.class);
    target.mPhotoNoDataHint = Utils.findRequiredViewAsType(source, R.id.photo_tv_no_data_hint, "field 'mPhotoNoDataHint'", TextView.class);
    target.mPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'mPhotoRecyclerView'", RecyclerView.class);
    target.mPhotoUserDesc = Utils.findRequiredViewAsType(source, R.id.photo_tv_userDesc, "field 'mPhotoUserDesc'", TextView.class);
    target.mFamilyContainer = Utils.findRequiredViewAsType(source, R.id.family_container, "field 'mFamilyContainer'", LinearLayout.class);
    target.mFamilyImage = Utils.findRequiredViewAsType(source, R.id.family_iv_cover, "field 'mFamilyImage'", RoundedImageView.class);
    target.mFamilyName = Utils.findRequiredViewAsType(source, R.id.family_tv_name, "field 'mFamilyName'", TextView.class);
    target.mFamilyInfo = Utils.findRequiredViewAsType(source, R.id.family_tv_id_and_member_count, "field 'mFamilyInfo'", TextView.class);
    target.mRankContainer = Utils.findRequiredViewAsType(source, R.id.rank_container, "field 'mRankContainer'", LinearLayout.class);
    target.mRankRecyclerView = Utils.findRequiredViewAsType(source, R.id.rank_recycler_view, "field 'mRankRecyclerView'", RecyclerView.class);
    target.mRankNoDataHint = Utils.findRequiredViewAsType(source, R.id.rank_tv_no_data_hint, "field 'mRankNoDataHint'", TextView.class);
    target.mGiftNum = Utils.findRequiredViewAsType(source, R.id.gift_number, "field 'mGiftNum'", TextView.class);
    target.mGiftNoDataHint = Utils.findRequiredViewAsType(source, R.id.gift_tv_no_data_hint, "field 'mGiftNoDataHint'", TextView.class);
    target.mGiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_recycler_view, "field 'mGiftRecyclerView'", RecyclerView.class);
    target.mCarLayout = Utils.findRequiredViewAsType(source, R.id.car_layout, "field 'mCarLayout'", LinearLayout.class);
    target.mCarTvNumber = Utils.findRequiredViewAsType(source, R.id.car_tv_number, "field 'mCarTvNumber'", TextView.class);
    target.mCarRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_recycler_view, "field 'mCarRecyclerView'", RecyclerView.class);
    target.mMagicNum = Utils.findRequiredViewAsType(source, R.id.magic_tv_number, "field 'mMagicNum'", TextView.class);
    target.mMagicNoDataHint = Utils.findRequiredViewAsType(source, R.id.magic_tv_no_data_hint, "field 'mMagicNoDataHint'", TextView.class);
    target.mMagicRecyclerView = Utils.findRequiredViewAsType(source, R.id.magic_recycler_view, "field 'mMagicRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageUserInfoFragment target = this.target;
    // A second call to unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding object keeps no hold on the fragment
    // afterwards.
    this.target = null;

    // Nulling each field releases the fragment's references to views; using a field after this
    // gives a NullPointerException.
    target.mCvCircleContainer = null;
    target.mLlCircleContainer = null;
    target.mTvCircleHint = null;
    target.mTvCircleCount = null;
    target.mRvCircle = null;
    target.mPhotoDataLayout = null;
    target.mPhotoNoDataHint = null;
    target.mPhotoRecyclerView = null;
    target.mPhotoUserDesc = null;
    target.mFamilyContainer = null;
    target.mFamilyImage = null;
    target.mFamilyName = null;
    target.mFamilyInfo = null;
    target.mRankContainer = null;
    target.mRankRecyclerView = null;
    target.mRankNoDataHint = null;
    target.mGiftNum = null;
    target.mGiftNoDataHint = null;
    target.mGiftRecyclerView = null;
    target.mCarLayout = null;
    target.mCarTvNumber = null;
    target.mCarRecyclerView = null;
    target.mMagicNum = null;
    target.mMagicNoDataHint = null;
    target.mMagicRecyclerView = null;
  }
}
