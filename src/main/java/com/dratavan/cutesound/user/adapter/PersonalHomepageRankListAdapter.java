/*
 * Binds only each UserRankInfo's avatar into iv_rank_avatar. The avatars appear in the order of
 * the list the adapter is given, so ordering is up to the caller.
 */
package com.dratavan.cutesound.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;

import java.util.List;

/**
 * The avatars of a user's guards, first the one who gave most.
 */
public class PersonalHomepageRankListAdapter extends BaseQuickAdapter<UserRankInfo, BaseViewHolder> {

    public PersonalHomepageRankListAdapter(int layoutResId, List<UserRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankInfo item) {
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), helper.getView(R.id.iv_rank_avatar));
    }
}
