/*
 * Pairs an event code with the chat room message behind it and reads typed payloads out of that
 * message's attachment. Every payload getter answers null when no message is set or its attachment
 * is of another kind.
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomCarMsgAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Something that happened in the current room (event code) and the message that told it.
 */
public class RoomEvent {
    private int event;
    private ChatRoomMessage chatRoomMessage;
    /**
     * Set by setChatRoomMessage only when the message carries a car payload; otherwise it keeps
     * its earlier value, null for a fresh event.
     */
    public RoomCarMsgAttachment mRoomCarMsgAttachment;

    public int getEvent() {
        return event;
    }

    /**
     * Returns this so the code and the message can be chained in one expression.
     */
    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public ChatRoomMessage getChatRoomMessage() {
        return chatRoomMessage;
    }

    public RoomEvent setChatRoomMessage(ChatRoomMessage message) {
        chatRoomMessage = message;
        if (attachment() instanceof RoomCarMsgAttachment) {
            mRoomCarMsgAttachment = (RoomCarMsgAttachment) attachment();
        }
        return this;
    }

    private MsgAttachment attachment() {
        // Null when no message is set, so the instanceof tests below fail and the getters answer
        // null.
        return chatRoomMessage == null ? null : chatRoomMessage.getAttachment();
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        // The single and multi gift infos both come from a GiftAttachment; each getter answers
        // whatever that attachment holds.
        return attachment() instanceof GiftAttachment ? ((GiftAttachment) attachment()).getGiftReceiveInfo() : null;
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return attachment() instanceof GiftAttachment ? ((GiftAttachment) attachment()).getMultiGiftReceiveInfo() : null;
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return attachment() instanceof MagicAttachment ? ((MagicAttachment) attachment()).getMagicReceivedInfo() : null;
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return attachment() instanceof MagicAttachment ? ((MagicAttachment) attachment()).getMultiMagicReceivedInfo() : null;
    }
}
