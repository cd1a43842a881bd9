/*
 * Holds the list it is given without copying it; the manager passes the same list it appended to
 * its kept messages.
 */
package com.dratavan.xchat_android_core.public_chat_hall.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * The hall's history, newest first.
 */
public class PublicChatHallHistoryEvent {
    private final List<ChatRoomMessage> messages;

    public PublicChatHallHistoryEvent(List<ChatRoomMessage> messages) {
        this.messages = messages;
    }

    public List<ChatRoomMessage> getMessages() {
        return messages;
    }
}
