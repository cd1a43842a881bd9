// Stand-in for the NIM SDK chat-room service: in-process rooms. A message sent or posted into an entered room
// reaches every ChatRoomServiceObserver receiver on the main looper; each room keeps its messages as history.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    public static final int NOT_IN_ROOM = 404;

    private final Map<String, ChatRoomMember> entered = new HashMap<>();
    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();

    /**
     * retryCount is ignored, while the SDK retries entering that many times, and any room id is
     * accepted without checking that the room exists.
     */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return InvocationFuture.answer(MsgService.NOT_LOGGED_IN, null, null);
        }
        ChatRoomMember me = new ChatRoomMember();
        me.setAccount(account);
        me.setNick(data.getNick());
        me.setAvatar(data.getAvatar());
        entered.put(data.getRoomId(), me);
        return InvocationFuture.answer(InvocationFuture.OK, new EnterChatRoomResultData(data.getRoomId(), me), null);
    }

    public void exitChatRoom(String roomId) {
        entered.remove(roomId);
    }

    /** Success, then delivery to the receivers (the sender's own included); fails if the room is not entered. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        ChatRoomMember me = entered.get(message.getSessionId());
        if (me == null) {
            return InvocationFuture.answer(NOT_IN_ROOM, null, null);
        }
        ((ChatRoomMessageImpl) message).stamp(me.getAccount(), me, resend);
        // The sender's own message also reaches its receivers here, whereas the SDK does not hand
        // a client's own sent chat-room messages to its receive observers.
        return InvocationFuture.answer(InvocationFuture.OK, null, () -> deliver(message));
    }

    /**
     * Stand-in only: the server's side of a room. Posts a message from sender (null: a system notice) with
     * text and/or a custom attachment given as JSON (read by the parser registered on MsgService), and
     * returns it; receivers get it on the main looper if this client is in the room.
     */
    public static ChatRoomMessage post(String roomId, ChatRoomMember sender, String text, String attachJson,
                                       Map<String, Object> remoteExtension) {
        ChatRoomMessageImpl message = new ChatRoomMessageImpl(roomId, SessionTypeEnum.ChatRoom, text,
                NIMClient.getService(MsgService.class).parseAttachment(attachJson));
        message.stamp(sender == null ? null : sender.getAccount(), sender, false);
        message.setRemoteExtension(remoteExtension);
        ChatRoomService service = NIMClient.getService(ChatRoomService.class);
        InvocationFuture.answer(InvocationFuture.OK, null, () -> service.deliver(message));
        return message;
    }

    /** Up to limit messages of the room older than startTime (ms; 0: all), newest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
        List<ChatRoomMessage> result = new ArrayList<>();
        List<ChatRoomMessage> kept = history.getOrDefault(roomId, new ArrayList<>());
        for (int i = kept.size() - 1; i >= 0 && result.size() < limit; i--) {
            if (startTime == 0 || kept.get(i).getTime() < startTime) {
                result.add(kept.get(i));
            }
        }
        return InvocationFuture.answer(InvocationFuture.OK, result, null);
    }

    private void deliver(ChatRoomMessage message) {
        history.computeIfAbsent(message.getSessionId(), k -> new ArrayList<>()).add(message);
        if (entered.containsKey(message.getSessionId())) {
            NIMClient.getService(ChatRoomServiceObserver.class).receive(message);
        }
    }
}
