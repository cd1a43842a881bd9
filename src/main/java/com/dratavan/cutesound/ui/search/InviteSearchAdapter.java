/*
 * Binds each found user into the shared item_search row through BaseQuickAdapter, showing the
 * avatar, the nick and the ID with an "ID:" prefix.
 */
package com.dratavan.cutesound.ui.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

/**
 * Users found for an invitation to the mic: avatar, nick and ID.
 */
public class InviteSearchAdapter extends BaseQuickAdapter<SearchRoomInfo, BaseViewHolder> {

    public InviteSearchAdapter() {
        super(R.layout.item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomInfo item) {
        ImageLoadUtils.loadAvatar(helper.getView(R.id.iv_avatar), item.getAvatar());
        // setGone with false hides the room title and the send button, so the row shows only who
        // the user is.
        helper.setText(R.id.tv_nick, item.getNick())
                .setText(R.id.tv_id, "ID:" + item.getErbanNo())
                .setGone(R.id.tv_room_title, false)
                .setGone(R.id.tv_send, false);
    }
}
