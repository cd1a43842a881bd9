// Stand-in for the NIM SDK: the outcome of entering a room.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
    private final String roomId;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(String roomId, ChatRoomMember member) {
        this.roomId = roomId;
        this.member = member;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
