// Stand-in for the NIM SDK message service: stamps and accepts P2P/team messages (no peer runs in-process);
// each session keeps the messages sent in it.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final int NOT_LOGGED_IN = 401;

    private MsgAttachmentParser parser;
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();

    /**
     * Unlike the NIM SDK, which sends the message through its server, this stub only stamps it and
     * keeps it in a per-session list in memory, so no other client ever receives it.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return InvocationFuture.answer(NOT_LOGGED_IN, null, null);
        }
        ((ChatRoomMessageImpl) message).stamp(account, null, resend);
        synchronized (sessions) {
            sessions.computeIfAbsent(message.getSessionType() + "/" + message.getSessionId(), k -> new ArrayList<>()).add(message);
        }
        return InvocationFuture.answer(InvocationFuture.OK, null, null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** Stand-in only: the registered parser's attachment for this JSON (null JSON or no parser: null). */
    public MsgAttachment parseAttachment(String json) {
        return json == null || parser == null ? null : parser.parse(json);
    }

    /** Stand-in only: the messages sent in a session (P2P: the other user's account), oldest first. */
    public List<IMMessage> sessionMessages(SessionTypeEnum type, String sessionId) {
        synchronized (sessions) {
            return new ArrayList<>(sessions.getOrDefault(type + "/" + sessionId, new ArrayList<>()));
        }
    }
}
