/*
 * Binds new-user rows into a layout the caller supplies, which must hold the avatar, nick and
 * gender views that convert looks up.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;

import java.util.List;

/**
 * New users: avatar, nick and a gender mark.
 */
public class RoomNewUserPagerUserListAdapter extends BaseQuickAdapter<RoomNewUserInfo, BaseViewHolder> {

    private final Context context;

    public RoomNewUserPagerUserListAdapter(Context context, int layoutResId, List<RoomNewUserInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Exposes getItem so callers can map a row position back to its user.
     */
    public RoomNewUserInfo getUserInfo(int position) {
        return getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNewUserInfo item) {
        ImageLoadUtils.loadAvatar(context, item.getAvatar(), helper.getView(R.id.iv_avatar));
        // Gender 1 shows the male icon; every other value, including 0, shows the female one.
        helper.setText(R.id.tv_nick, item.getNick())
                .setImageResource(R.id.iv_gender, item.getGender() == 1 ? R.drawable.ic_male : R.drawable.ic_female);
    }
}
