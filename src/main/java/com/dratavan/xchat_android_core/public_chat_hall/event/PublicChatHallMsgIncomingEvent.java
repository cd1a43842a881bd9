/*
 * Holds one hall message, posted right after the manager puts it at the head of its list once its
 * sender's info was fetched.
 */
package com.dratavan.xchat_android_core.public_chat_hall.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * A new message of the hall.
 */
public class PublicChatHallMsgIncomingEvent {
    private final ChatRoomMessage chatRoomMessage;

    public PublicChatHallMsgIncomingEvent(ChatRoomMessage chatRoomMessage) {
        this.chatRoomMessage = chatRoomMessage;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }
}
