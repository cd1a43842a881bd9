// Stand-in for the NIM SDK: the one message class the builders make (chat-room and P2P); services stamp it on sending.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

public class ChatRoomMessageImpl implements ChatRoomMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgAttachment attachment;
    private String uuid;
    private String fromAccount;
    private long time;
    private String content;
    private Map<String, Object> remoteExtension;
    private ChatRoomMessageExtension extension;

    public ChatRoomMessageImpl(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
        this.attachment = attachment;
    }

    /** Sending: new uuid (a resend keeps its own), time now, sender and, in a room, the sender's nick and avatar. */
    public void stamp(String from, ChatRoomMember sender, boolean resend) {
        if (uuid == null || !resend) {
            uuid = UUID.randomUUID().toString();
        }
        time = System.currentTimeMillis();
        fromAccount = from;
        extension = sender == null ? null : new ChatRoomMessageExtension(sender.getNick(), sender.getAvatar());
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
