/*
 * Binds chat hall preview rows with three layouts keyed by item type: others' messages, the user's
 * own messages and time separators. convert fills the avatar, nick, content, level and gift views
 * that both message layouts share. level hides a level badge that has no url.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;

import java.util.List;

/**
 * The chat hall preview: others' messages (1) on the left, one's own (2) on the right, times (3)
 * between them; a gift message shows its gift.
 */
public class HomeHallAdapter extends BaseMultiItemQuickAdapter<HomeHallMsgInfo, BaseViewHolder> {

    private final Context context;

    public HomeHallAdapter(Context context, List<HomeHallMsgInfo> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_home_hall_msg);
        addItemType(2, R.layout.item_home_hall_msg_mine);
        addItemType(3, R.layout.item_home_hall_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHallMsgInfo item) {
        // Time rows use a layout without avatar or text views, so they return before those views
        // are looked up.
        if (item.getItemType() == 3) {
            helper.setText(R.id.tv_time, item.getFormatTime());
            return;
        }
        ImageLoadUtils.loadAvatar(context, item.getSenderAvatar(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_nick, item.getNick()).setText(R.id.tv_content, item.getContent());
        level(helper.getView(R.id.iv_user_level), item.getUserLevelUrl());
        level(helper.getView(R.id.iv_charm_level), item.getUserCharmLevelUrl());
        // setGone shows the gift view only when the message type is 2 and hides it otherwise, so a
        // reused row never keeps another message's gift.
        helper.setGone(R.id.iv_gift, item.getMessageType() == 2);
        if (item.getMessageType() == 2) {
            ImageLoadUtils.loadImage(context, item.getGiftImage(), helper.getView(R.id.iv_gift));
        }
    }

    private void level(ImageView view, String url) {
        view.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        ImageLoadUtils.loadImage(context, url, view);
    }
}
