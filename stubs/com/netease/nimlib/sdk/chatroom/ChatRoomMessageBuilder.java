// Stand-in for the NIM SDK: makes chat-room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessageImpl(roomId, SessionTypeEnum.ChatRoom, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new ChatRoomMessageImpl(roomId, SessionTypeEnum.ChatRoom, null, attachment);
    }

    /** A tip has no text until setContent. */
    public static ChatRoomMessage createTipMessage(String roomId) {
        return new ChatRoomMessageImpl(roomId, SessionTypeEnum.ChatRoom, null, null);
    }
}
