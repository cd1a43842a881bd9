/*
 * Exposes the voice room header and its overlay views as fields resolved once by id. The room
 * fragment calls three setters: one routes taps from six header controls to a single listener, one
 * copies the room title, and one shows or removes the gift view. The fragment tells the taps apart
 * by view id.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * The voice room's header and overlays (layout fragment_chatroom_game_main): its title follows
 * the room, the gift view shows only with gift effects on.
 */
public class FragmentChatroomGameMainBinding extends PlainBinding {
    public final TextView roomTitleView;
    public final TextView roomIdView;
    public final TextView onlineCountView;
    public final TextView magicCountdownView;
    public final TextView critCountdownView;
    public final TextView critEggCountView;
    public final View prettyIdView;
    public final View roomLockView;
    public final View ktvBoxLayout;
    public final View magicLayout;
    public final View critLayout;
    public final View critNoticeView;
    public final ViewGroup boxNotifyContainer;

    public FragmentChatroomGameMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        roomTitleView = view(R.id.room_title_view);
        roomIdView = view(R.id.room_id_view);
        onlineCountView = view(R.id.online_count_view);
        magicCountdownView = view(R.id.magic_countdown_view);
        critCountdownView = view(R.id.crit_countdown_view);
        critEggCountView = view(R.id.crit_egg_count_view);
        prettyIdView = view(R.id.pretty_id_view);
        roomLockView = view(R.id.room_lock_view);
        ktvBoxLayout = view(R.id.ktv_box_layout);
        magicLayout = view(R.id.magic_layout);
        critLayout = view(R.id.crit_layout);
        critNoticeView = view(R.id.crit_notice_view);
        boxNotifyContainer = view(R.id.box_notify_container);
    }

    public void setClick(View.OnClickListener click) {
        // One listener serves the iv_back, iv_share, room_more, room_title, ll_id and ll_act2
        // taps, so its onClick has to switch on the view id.
        setClickListener(click, R.id.iv_back, R.id.iv_share, R.id.room_more, R.id.room_title, R.id.ll_id, R.id.ll_act2);
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        // roomInfo must be non-null; only its title is copied here, so every other room field is
        // left to the fragment.
        roomTitleView.setText(roomInfo.getTitle());
    }

    public void setGiftEffect(boolean giftEffect) {
        // GONE rather than INVISIBLE, so the gift view takes no space when effects are off; it is
        // looked up on each call instead of being held in a field.
        view(R.id.gift_view).setVisibility(giftEffect ? View.VISIBLE : View.GONE);
    }
}
