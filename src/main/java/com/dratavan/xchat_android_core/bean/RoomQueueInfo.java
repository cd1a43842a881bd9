/*
 * Mutable public fields for one mic seat, set directly by whoever fills them.
 */
package com.dratavan.xchat_android_core.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * A seat on the room's mic and who sits on it (null member: empty).
 */
public class RoomQueueInfo {
    public ChatRoomMember mChatRoomMember;
    public int gender;
}
