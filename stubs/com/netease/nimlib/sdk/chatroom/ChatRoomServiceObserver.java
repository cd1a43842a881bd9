// Stand-in for the NIM SDK chat-room observers: who hears messages of the entered rooms.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    private final List<Observer<List<ChatRoomMessage>>> receivers = new CopyOnWriteArrayList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receivers.remove(observer);
        if (register) {
            receivers.add(observer);
        }
    }

    void receive(ChatRoomMessage message) {
        for (Observer<List<ChatRoomMessage>> observer : receivers) {
            // Always a list of one here, while the SDK may deliver several messages in one list.
            List<ChatRoomMessage> batch = new ArrayList<>();
            batch.add(message);
            observer.onEvent(batch);
        }
    }
}
