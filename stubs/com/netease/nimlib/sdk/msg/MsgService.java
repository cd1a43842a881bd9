// Stand-in for the NIM SDK message service: stamps and accepts P2P/team messages (no peer runs in-process).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgService {
    public static final int NOT_LOGGED_IN = 401;

    private MsgAttachmentParser parser;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return InvocationFuture.answer(NOT_LOGGED_IN, null, null);
        }
        ((ChatRoomMessageImpl) message).stamp(account, null, resend);
        return InvocationFuture.answer(InvocationFuture.OK, null, null);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** Stand-in only: the registered parser's attachment for this JSON (null JSON or no parser: null). */
    public MsgAttachment parseAttachment(String json) {
        return json == null || parser == null ? null : parser.parse(json);
    }
}
