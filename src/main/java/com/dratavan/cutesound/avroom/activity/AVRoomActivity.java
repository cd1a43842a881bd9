/*
 * Drives the room screen's enter and leave steps against the server and the IM chat room, and
 * fills the shared AvRoomDataManager with the room's mic seats and online users. onCreate and
 * onNewIntent both go through enter, which creates the fragment only once and reuses it for later
 * rooms. exitRoom and storeDragon act on the roomUid of the last enter call.
 */
package com.dratavan.cutesound.avroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.fragment.ChatRoomFragment;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.factory.CreatePresenter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/**
 * The voice room of a room owner (extra "roomUid"): enters the room, then shows it in
 * ChatRoomFragment.
 */
@CreatePresenter(HomePartyPresenter.class)
public class AVRoomActivity extends BaseMvpActivity<Activity, HomePartyPresenter> {
    private ChatRoomFragment chatRoomFragment;
    /**
     * Set at the start of each enter call; it is 0 when the intent has no roomUid extra.
     */
    private long roomUid;

    public static void start(Context context, long roomUid) {
        context.startActivity(new Intent(context, AVRoomActivity.class).putExtra("roomUid", roomUid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av_room);
        enter(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat of the same room is ignored. For a different room the fragment is told first,
        // then enter runs again, and roomUid changes only inside enter.
        if (intent.getLongExtra("roomUid", 0) != roomUid) {
            if (chatRoomFragment != null) {
                chatRoomFragment.onNewIntent(intent);
            }
            enter(intent);
        }
    }

    private void enter(Intent intent) {
        roomUid = intent.getLongExtra("roomUid", 0);
        // The gift list is fetched only for its side effects; the result is dropped, and a failure
        // is printed, not shown.
        GiftModel.get().requestGiftInfos().subscribe(gifts -> {
        }, Throwable::printStackTrace);
        // Bound to the activity's lifecycle, so a reply that arrives after the screen is gone is
        // not delivered.
        AvRoomModel.get().enterRoom(roomUid).compose(bindToLifecycle()).subscribe(roomInfo -> {
            IMNetEaseManager.get().enterRoom(roomInfo);
            // The mic queue and the online users are requested only after entering succeeds, each
            // in its own call. Either may finish first, and a failure leaves the previous data in
            // AvRoomDataManager.
            AvRoomModel.get().getMicQueue(roomUid).subscribe(this::setMicQueue, Throwable::printStackTrace);
            AvRoomModel.get().getOnlineUsers(roomUid).subscribe(this::setMembers, Throwable::printStackTrace);
            if (chatRoomFragment == null) {
                chatRoomFragment = ChatRoomFragment.newInstance(roomUid, false);
                // commitNow attaches the fragment at once, so the showOnlineCount call below
                // reaches a fragment that is already added.
                getSupportFragmentManager().beginTransaction().replace(R.id.room_container, chatRoomFragment).commitNow();
            }
            chatRoomFragment.showOnlineCount(roomInfo.getOnlineNum());
        }, e -> {
            toast(e.getMessage());
            finish();
        });
    }

    private void setMicQueue(Map<Integer, RoomQueueInfo> queue) {
        // Cleared first, so the shared map holds only this room's seats; an empty queue leaves it
        // empty.
        AvRoomDataManager.get().mMicQueueMemberMap.clear();
        for (Map.Entry<Integer, RoomQueueInfo> seat : queue.entrySet()) {
            AvRoomDataManager.get().mMicQueueMemberMap.put(seat.getKey(), seat.getValue());
        }
    }

    private void setMembers(List<UserInfo> users) {
        AvRoomDataManager.get().mRoomAllMemberList.clear();
        for (UserInfo user : users) {
            ChatRoomMember member = new ChatRoomMember();
            // The uid becomes the account as a decimal string, for example 1001 gives "1001",
            // which is the form RoomContentFragment uses to look up the room owner.
            member.setAccount(String.valueOf(user.getUid()));
            member.setNick(user.getNick());
            member.setAvatar(user.getAvatar());
            AvRoomDataManager.get().mRoomAllMemberList.add(member);
        }
    }

    /**
     * Stores the energy bottle the user opened here.
     */
    public Single<String> storeDragon() {
        return AvRoomModel.get().storeDragon(roomUid);
    }

    /**
     * Leaves the room (its chat room too) and closes it.
     */
    public void exitRoom() {
        // The server exit is not awaited: the IM room is left and the screen closes at once, and a
        // server failure is only printed.
        AvRoomModel.get().exitRoom(roomUid).subscribe(o -> {
        }, Throwable::printStackTrace);
        IMNetEaseManager.get().exitRoom();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatRoomFragment != null) {
            chatRoomFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
