/*
 * Joins the current room's NIM chat room and turns its incoming custom payloads into RoomEvent
 * codes on one processor. enterRoom and exitRoom set and clear the room held by AvRoomDataManager,
 * and the receive observer reads that room for each batch to keep only its traffic. Payloads sent
 * through send record their uuid in sentUuids so the observer drops their echo once, which is why
 * closeOpenScreen applies its own change locally. Callback routes NIM's request results to a
 * SingleEmitter, or to a bare success action when there is no Single.
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomCarMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomInfoAttachment;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

/**
 * The room's chat through NIM: entering and leaving the room's chat room, its messages, and the
 * room events they raise (a custom payload's kind is the event code; the user's own messages do
 * not come back).
 */
public class IMNetEaseManager {
    /**
     * Created on first get(); the synchronized getter keeps two threads from each building one and
     * registering two observers.
     */
    private static IMNetEaseManager instance;

    /**
     * Hot stream with no replay: a subscriber sees only events raised after it subscribes,
     * including event 1 from enterRoom.
     */
    private final PublishProcessor<RoomEvent> roomEvents = PublishProcessor.create();
    /**
     * Messages of the current room since the last enterRoom or exitRoom, oldest first; both clear
     * it.
     */
    private final List<ChatRoomMessage> messages = new ArrayList<>();
    /**
     * Uuids of payloads sent from here whose echo has not come back yet; each is removed by the
     * first incoming message carrying it.
     */
    private final Set<String> sentUuids = new HashSet<>();

    public static synchronized IMNetEaseManager get() {
        if (instance == null) {
            instance = new IMNetEaseManager();
        }
        return instance;
    }

    private IMNetEaseManager() {
        // The parser is registered before observing, so messages received from here on are parsed
        // by CustomAttachParser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // The true argument registers the observer; it is never unregistered, so it lives as long
        // as the singleton.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(list -> {
            // The room is read once per batch, so every message of one batch is judged against the
            // same room.
            RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
            for (ChatRoomMessage message : list) {
                // Only the current room's messages are room events; the chat hall is another room.
                boolean inRoom = room != null && String.valueOf(room.getRoomId()).equals(message.getSessionId());
                // remove returns true only when the uuid was pending, so a sent payload is skipped
                // exactly once and forgotten, while any other message of the room goes on.
                if (inRoom && !sentUuids.remove(message.getUuid())) {
                    onMessage(message);
                }
            }
        }, true);
    }

    public PublishProcessor<RoomEvent> getChatRoomEventObservable() {
        return roomEvents;
    }

    private void onMessage(ChatRoomMessage message) {
        // Every room message is kept, but only custom payloads raise an event; other messages are
        // stored without one.
        messages.add(message);
        if (message.getAttachment() instanceof CustomAttachment) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment instanceof RoomInfoAttachment) {
                // The room info is replaced before the event is published, so subscribers to that
                // event already read the new settings.
                AvRoomDataManager.get().mCurrentRoomInfo = ((RoomInfoAttachment) attachment).roomInfo;
            }
            roomEvents.onNext(new RoomEvent().setEvent(attachment.getFirst()).setChatRoomMessage(message));
        }
    }

    /**
     * Signs the user in to NIM and enters the room's chat room; event 1 tells it is entered.
     */
    public void enterRoom(RoomInfo roomInfo) {
        // Set before entering so that the observer accepts this room's messages as soon as they
        // arrive.
        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
        messages.clear();
        String account = String.valueOf(AuthModel.get().getCurrentUid());
        // Login is started without waiting for its result; entering the room follows at once.
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, AuthModel.get().getTicket()));
        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomInfo.getRoomId()));
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        if (me != null) {
            data.setNick(me.getNick());
            data.setAvatar(me.getAvatar());
        }
        // With a null emitter a failed entry raises nothing; only success publishes event 1, which
        // carries no message.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new Callback<>(
                result -> roomEvents.onNext(new RoomEvent().setEvent(1)), null));
    }

    public void exitRoom() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            // Skipped when no room is current; the stored room and messages are cleared either
            // way.
            NIMClient.getService(ChatRoomService.class).exitChatRoom(String.valueOf(roomInfo.getRoomId()));
        }
        AvRoomDataManager.get().clear();
        messages.clear();
    }

    /**
     * Sends a payload to the current room; answers the sent message.
     */
    public Single<ChatRoomMessage> sendCustomMessage(CustomAttachment attachment) {
        // With no current room the payload is addressed to room id 0.
        return send(AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), attachment);
    }

    private Single<ChatRoomMessage> send(long roomId, CustomAttachment attachment) {
        // Built once per send call, so its uuid is fixed before anything goes out; nothing is sent
        // until the Single is subscribed.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return Single.create(emitter -> {
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                    .setCallback(new Callback<>(result -> emitter.onSuccess(message), emitter));
            // The uuid is recorded so the observer drops this payload's echo instead of raising an
            // event for it.
            sentUuids.add(message.getUuid());
        });
    }

    /**
     * Sends a P2P or team message; answers it once NIM took it.
     */
    public Single<IMMessage> sendMessage(IMMessage message) {
        return Single.create(emitter -> NIMClient.getService(MsgService.class).sendMessage(message, false)
                .setCallback(new Callback<>(result -> emitter.onSuccess(message), emitter)));
    }

    public Single<ChatRoomMessage> sendCarPlayRoomMsgBySdk(CarInfo carInfo, long uid, String nick) {
        return sendCustomMessage(new RoomCarMsgAttachment(uid, nick, carInfo.getEffect()));
    }

    /**
     * Tells the room its settings changed (the public screen closed or opened) and applies them
     * here, raising event 10.
     */
    public Single<ChatRoomMessage> closeOpenScreen(long roomId, RoomInfo roomInfo) {
        // The echo of this payload is dropped by the observer, so the new info is applied and
        // event 10 raised here, only after NIM confirms the send.
        return send(roomId, new RoomInfoAttachment(roomInfo)).doOnSuccess(message -> {
            AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
            roomEvents.onNext(new RoomEvent().setEvent(10).setChatRoomMessage(message));
        });
    }

    public void addMessagesImmediately(ChatRoomMessage message) {
        messages.add(message);
    }

    /**
     * Returns null when nothing has been kept since the last enter or exit.
     */
    public ChatRoomMessage getFirstMessageContent() {
        return messages.isEmpty() ? null : messages.get(0);
    }

    public void addCloseScreenMessages(ChatRoomMessage message) {
        if (message != null) {
            messages.add(message);
        }
    }

    /**
     * Success runs the action; a failure or exception reaches the emitter, or goes nowhere when
     * the emitter is null.
     */
    private static class Callback<T> implements RequestCallback<T> {
        private final Consumer<T> success;
        private final SingleEmitter<?> emitter;

        Callback(Consumer<T> success, SingleEmitter<?> emitter) {
            this.success = success;
            this.emitter = emitter;
        }

        @Override
        public void onSuccess(T result) {
            try {
                // An exception thrown by the success action is routed to onException, so the
                // Single fails instead of the exception escaping into NIM.
                success.accept(result);
            } catch (Exception e) {
                onException(e);
            }
        }

        @Override
        public void onFailed(int code) {
            // The NIM code survives only in the message text, e.g. code 408 gives "IM error 408".
            onException(new Throwable("IM error " + code));
        }

        @Override
        public void onException(Throwable exception) {
            if (emitter != null) {
                // tryOnError drops the error, instead of passing it to RxJava's global handler,
                // when the subscriber has gone or the Single has already ended.
                emitter.tryOnError(exception);
            }
        }
    }
}
