// Stand-in for the NIM SDK: makes P2P and team messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new ChatRoomMessageImpl(sessionId, sessionType, null, attachment);
    }
}
