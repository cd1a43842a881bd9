/*
 * Keeps the public chat hall's messages in one list, newest first, and announces them on the
 * EventBus. init signs in, starts the arrivals queue and the receive observer, then enters the
 * hall and pulls history once entry succeeds. Live batches and history both pass through arrivals,
 * where each waits for knowSenders and for the batch before it, so messages are stored and posted
 * in arrival order. History entries already kept from live traffic are skipped by uuid.
 */
package com.dratavan.xchat_android_core.public_chat_hall.manager;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallAitMeEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallHistoryEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

/**
 * The public chat hall, a NIM chat room: entered at start, its history pulled, then every new
 * message kept, newest first, and posted on the EventBus (and an @ of the signed-in user too).
 * Messages are kept and posted in the order they came, once their senders' info is known
 * (fetched from the server and cached, as NIM's user info), so the hall shows their avatars.
 */
public class PublicChatHallDataManager {

    /**
     * The hall's chat room.
     */
    public static final String ROOM_ID = "10000";
    /**
     * How many past messages pullHistory asks for after each entry.
     */
    private static final int HISTORY_SIZE = 50;
    private static final PublicChatHallDataManager INSTANCE = new PublicChatHallDataManager();

    /**
     * Newest at index 0; init clears it, onReceive inserts at the head and pullHistory appends at
     * the tail.
     */
    private final List<ChatRoomMessage> messages = new ArrayList<>();
    /**
     * Each batch of messages, delivered once the one before it is.
     */
    private PublishSubject<Completable> arrivals;
    /**
     * The subject is read when a batch arrives, so batches go to the subject made by the latest
     * init, and onReceive runs only once knowSenders completes.
     */
    private final Observer<List<ChatRoomMessage>> receiver = list -> arrivals.onNext(knowSenders(list).doOnComplete(() -> onReceive(list)));

    public static PublicChatHallDataManager get() {
        return INSTANCE;
    }

    public List<ChatRoomMessage> getMessages() {
        return messages;
    }

    /**
     * Signs the user in to NIM and enters the hall (again, with nothing kept).
     */
    public void init() {
        // Cleared and a new subject made before the observer is registered and the room entered,
        // so later batches never reach the old list or queue.
        messages.clear();
        arrivals = PublishSubject.create();
        // concatMapCompletable subscribes one batch's Completable at a time and starts the next
        // only when the previous completes; a failing batch would end the queue, so knowSenders
        // swallows every fetch error.
        arrivals.concatMapCompletable(arrival -> arrival).subscribe();
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(AuthModel.get().getCurrentUid()),
                AuthModel.get().getTicket()));
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(receiver, true);
        EnterChatRoomData data = new EnterChatRoomData(ROOM_ID);
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        if (me != null) {
            data.setNick(me.getNick());
            data.setAvatar(me.getAvatar());
        }
        // Callback drops a failed entry, so history is pulled only after a successful one.
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1)
                .setCallback(new Callback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        pullHistory();
                    }
                });
    }

    private void pullHistory() {
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(ROOM_ID, 0, HISTORY_SIZE)
                .setCallback(new Callback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> history) {
                        // Queued like a live batch, so history is stored only after every batch
                        // received before it has been delivered.
                        arrivals.onNext(knowSenders(history).doOnComplete(() -> {
                            List<ChatRoomMessage> older = new ArrayList<>();
                            for (ChatRoomMessage message : history) {
                                // Messages delivered live before the history are skipped: with A
                                // kept and history [A, B, C], older is [B, C] and the list becomes
                                // [A, B, C].
                                if (!kept(message)) {
                                    older.add(message);
                                }
                            }
                            messages.addAll(older);
                            // The event carries the same list that was appended, not a copy, and
                            // is posted even when that list is empty.
                            EventBus.getDefault().post(new PublicChatHallHistoryEvent(older));
                        }));
                    }
                });
    }

    /**
     * Completes when the hall senders among the messages are cached (or could not be fetched).
     */
    private Completable knowSenders(List<ChatRoomMessage> list) {
        // An empty list, or one with no hall messages, completes at once.
        return Observable.fromIterable(list)
                .filter(message -> ROOM_ID.equals(message.getSessionId()))
                .map(ChatRoomMessage::getFromAccount)
                .distinct()
                .flatMapCompletable(account -> Single.defer(() -> UserModel.get().getUserInfo(Long.parseLong(account), false))
                        .ignoreElement()
                        .onErrorComplete());
    }

    /**
     * Compares uuids in one pass over the kept list for each history message.
     */
    private boolean kept(ChatRoomMessage message) {
        for (ChatRoomMessage kept : messages) {
            if (kept.getUuid().equals(message.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private void onReceive(List<ChatRoomMessage> list) {
        for (ChatRoomMessage message : list) {
            // Other rooms' messages reach this observer too and are skipped.
            if (!ROOM_ID.equals(message.getSessionId())) {
                continue;
            }
            // Inserted at the head in delivery order: after a batch [m1, m2], m2 sits at index 0
            // and m1 at index 1.
            messages.add(0, message);
            EventBus.getDefault().post(new PublicChatHallMsgIncomingEvent(message));
            if (message.getAttachment() instanceof AitFriendsAttachment) {
                List<Long> uids = ((AitFriendsAttachment) message.getAttachment()).getAitFriendsInfo().getAitUids();
                // Only an @ naming the signed-in uid posts the extra event; a null uid list names
                // no one.
                if (uids != null && uids.contains(AuthModel.get().getCurrentUid())) {
                    // Without a message extension the sender's account stands in for the nick.
                    String nick = message.getChatRoomMessageExtension() == null ? message.getFromAccount()
                            : message.getChatRoomMessageExtension().getSenderNick();
                    EventBus.getDefault().post(new PublicChatHallAitMeEvent(nick));
                }
            }
        }
    }

    /**
     * Failures and exceptions are ignored, so a failed entry or history pull ends quietly with no
     * retry.
     */
    private abstract static class Callback<T> implements RequestCallback<T> {
        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }
}
