/*
 * Shows the signed-in user's profile page and sends taps on its rows to other screens. initiate
 * binds this fragment as the click listener and prepares the gender icons. onResume then fetches
 * the current user's info on every resume, and bindUserInfo fills the binding, the constellation
 * label, the age badge and the family row. The last bound UserInfo is kept in a field because the
 * family row's click handler reads its family id.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.UserInfoBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.StarUtils;
import com.dratavan.xchat_android_library.annotation.LayoutId;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.Date;

@LayoutId(value = R.layout.fragment_me)
public class MeFragment extends BaseBindingFragment<UserInfoBinding> {

    /**
     * Set by bindUserInfo and null until the first non-null result arrives.
     */
    private UserInfo userInfo;
    private Drawable maleIcon;
    private Drawable femaleIcon;

    @Override
    public void initiate() {
        mBinding.setListener(this);

        // Bounds are set here because setCompoundDrawables draws with each drawable's existing
        // bounds, and a drawable with empty bounds would not show. A missing drawable stays null.
        maleIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_male);
        if (maleIcon != null) {
            maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        }
        femaleIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_female);
        if (femaleIcon != null) {
            femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume for the current uid; bindToLifecycle ties the subscription to the
        // fragment's lifecycle so results are not delivered after it ends.
        UserModel.get().getUserInfo(AuthModel.get().getCurrentUid(), true)
                .compose(bindToLifecycle())
                .subscribe(userInfo -> bindUserInfo(userInfo));
    }

    /**
     * A null result is ignored and leaves the previous binding and cached userInfo in place.
     */
    private void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        this.userInfo = userInfo;
        mBinding.setUserInfo(userInfo);

        // The birth value is read as epoch milliseconds for Date. A null constellation clears and
        // hides the label.
        String constellation = StarUtils.getConstellation(new Date(userInfo.getBirth()));
        if (constellation == null) {
            mBinding.constellationText.setText("");
            mBinding.constellationText.setVisibility(View.GONE);
        } else {
            mBinding.constellationText.setText(constellation);
            mBinding.constellationText.setVisibility(View.VISIBLE);
        }
        mBinding.ageText.setText(String.valueOf(userInfo.getAge()));
        // Gender 1 gets the male background and icon; every other value, including 0, gets the
        // female ones.
        if (userInfo.getGender() == 1) {
            mBinding.ageText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_male));
            mBinding.ageText.setCompoundDrawables(maleIcon, null, null, null);
        } else {
            mBinding.ageText.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_female));
            mBinding.ageText.setCompoundDrawables(femaleIcon, null, null, null);
        }

        // The family entry is hidden for family id "0", a null or empty family id, or whenever
        // BasicConfig isCheck() is true.
        if ("0".equals(userInfo.getFamilyId()) || TextUtils.isEmpty(userInfo.getFamilyId()) || BasicConfig.INSTANCE.isCheck()) {
            mBinding.familyText.setVisibility(View.GONE);
        } else {
            mBinding.familyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing. The head-wear frame, the avatar and the edit row all
        // open the user's home page.
        switch (v.getId()) {
            case R.id.iv_avatar_head_wear:
            case R.id.iv_user_head:
            case R.id.me_item_edit:
                Navigator.openUserHome(getActivity(), AuthModel.get().getCurrentUid());
                break;

            case R.id.ll_user_info:
                Navigator.openUserInfo(getActivity(), AuthModel.get().getCurrentUid());
                break;

            case R.id.ll_user_attentions:
                startActivity(new Intent(getActivity(), AttentionListActivity.class));
                break;

            case R.id.ll_user_fans:
                startActivity(new Intent(getActivity(), FansListActivity.class));
                break;

            case R.id.me_item_wallet:
                Navigator.openWallet(getActivity());
                break;

            case R.id.me_item_charge:
                StatUtil.onEvent("my_coin_recharge_click", "我的金币_金币充值");
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                break;

            case R.id.me_item_car:
                DecorationStoreActivity.start(getActivity(), AuthModel.get().getCurrentUid());
                break;

            case R.id.me_item_setting:
                Navigator.openSetting(getActivity());
                break;

            case R.id.me_item_family:
                // Reads the cached userInfo, so it relies on bindUserInfo having run; the row is
                // only shown when a non-empty family id other than "0" was bound.
                FamilyHomeActivity.start(mContext, userInfo.getFamilyId());
                break;

            case R.id.me_item_recommend:
                MyRecommendActivity.start(getContext());
                break;

            case R.id.me_item_help:
                Navigator.openHelp(getActivity());
                break;

            case R.id.me_item_level:
                // The uid is joined with "&", so the base URL from UriProvider must already carry
                // a query string; for uid 123 the suffix is "&uid=123". The charm row below builds
                // its URL the same way.
                String levelUrl = UriProvider.getLevelUrl() + "&uid=" + AuthModel.get().getCurrentUid();
                CommonWebViewActivity.start(getActivity(), levelUrl);
                break;

            case R.id.me_item_charm:
                String charmLevelUrl = UriProvider.getCharmLevelUrl() + "&uid=" + AuthModel.get().getCurrentUid();
                CommonWebViewActivity.start(getActivity(), charmLevelUrl);
                break;

            case R.id.me_item_certification:
                CommonWebViewActivity.start(getActivity(), UriProvider.getMengshengRealNamePage());
                break;

            case R.id.me_item_contact_us:
                Navigator.openContactUs(getActivity());
                break;
        }
    }

    @Override
    public int getRootLayoutId() {
        // Returns the same layout named in the class's @LayoutId annotation.
        return R.layout.fragment_me;
    }
}
