/*
 * Keeps the current room's state in public fields of one shared instance, which other code reads
 * and writes directly. The query methods look at mCurrentRoomInfo and the mic map, so they answer
 * false, null or 0 once clear has run. Accounts are compared as strings, so long uids are first
 * turned into their decimal text. Nothing here locks.
 */
package com.dratavan.xchat_android_core.manager;

import android.util.SparseArray;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The room the user is in: its info, who sits on the mic, and the user's choices there.
 */
public class AvRoomDataManager {
    private static final AvRoomDataManager INSTANCE = new AvRoomDataManager();

    public RoomInfo mCurrentRoomInfo;
    public boolean mIsNeedGiftEffect = true;
    public boolean haveSelfChange;
    public boolean haveStartDragon;
    public boolean isKTV;
    /**
     * Keyed by mic position; isOnMic skips any entry whose mChatRoomMember is null.
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();
    /**
     * Who was in the room when the user entered it.
     */
    public final List<ChatRoomMember> mRoomAllMemberList = new ArrayList<>();
    /**
     * The owner's nick, avatar and gender.
     */
    public String nick;
    public String avatar;
    public int gender;

    public static AvRoomDataManager get() {
        return INSTANCE;
    }

    public long getRoomUid() {
        // 0 stands for no room, and MagicModel sends it as the room uid.
        return mCurrentRoomInfo == null ? 0 : mCurrentRoomInfo.getUid();
    }

    public ChatRoomMember getChatRoomMember(String account) {
        for (ChatRoomMember member : mRoomAllMemberList) {
            // A linear scan; account must not be null, since equals is called on it.
            if (account.equals(member.getAccount())) {
                return member;
            }
        }
        return null;
    }

    public boolean isOnMic(long uid) {
        // uid 1001 is checked as the account "1001".
        return isOnMic(String.valueOf(uid));
    }

    public boolean isOnMic(String account) {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info.mChatRoomMember != null && account.equals(info.mChatRoomMember.getAccount())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the account is the current user.
     */
    public boolean isOwner(String account) {
        return String.valueOf(AuthModel.get().getCurrentUid()).equals(account);
    }

    public boolean isRoomOwner(String account) {
        // Compares the account with the room's uid as text, so a null account gives false.
        return mCurrentRoomInfo != null && String.valueOf(mCurrentRoomInfo.getUid()).equals(account);
    }

    public boolean isRoomOwner() {
        return isRoomOwner(String.valueOf(AuthModel.get().getCurrentUid()));
    }

    public boolean isRoomAdmin() {
        // contains is given the current uid, so the managers collection must hold the same boxed
        // type for a match.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getManagers() != null
                && mCurrentRoomInfo.getManagers().contains(AuthModel.get().getCurrentUid());
    }

    public boolean isOwnerOnMic() {
        return mCurrentRoomInfo != null && isOnMic(String.valueOf(mCurrentRoomInfo.getUid()));
    }

    public boolean isLeaveMode() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isLeaveMode();
    }

    /**
     * Forgets the room on leaving it.
     */
    public void clear() {
        mCurrentRoomInfo = null;
        // Makes a new map rather than calling clear(), so code still holding the old map keeps its
        // contents.
        mMicQueueMemberMap = new SparseArray<>();
        // The member list is final, so it is emptied in place and every holder sees it empty.
        mRoomAllMemberList.clear();
        // Only these fields reset; mIsNeedGiftEffect, haveSelfChange and the owner's nick, avatar
        // and gender carry over to the next room.
        haveStartDragon = false;
        isKTV = false;
    }
}
