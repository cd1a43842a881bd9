/*
 * Holds the sender's nick, or their account when the message had no extension, fixed at
 * construction.
 */
package com.dratavan.xchat_android_core.public_chat_hall.event;

/**
 * Someone (nick) named the signed-in user with @ in the hall.
 */
public class PublicChatHallAitMeEvent {
    private final String nick;

    public PublicChatHallAitMeEvent(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }
}
