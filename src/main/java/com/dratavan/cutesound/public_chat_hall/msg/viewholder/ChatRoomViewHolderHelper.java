/*
 * Chooses the text that names a chat room message's sender. getNameText first tries the nick in
 * the message's chat room extension. Next it tries the name that NIM UIKit's user info provider
 * has for the sender account. If the provider knows no such user, it falls back to the raw
 * account.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Texts of a chat room message's row.
 */
public class ChatRoomViewHolderHelper {

    /**
     * The sender's nick: as the room stamped it, else as NIM knows the user, else the account.
     */
    public static String getNameText(ChatRoomMessage message) {
        if (message.getChatRoomMessageExtension() != null && !TextUtils.isEmpty(message.getChatRoomMessageExtension().getSenderNick())) {
            return message.getChatRoomMessageExtension().getSenderNick();
        }
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        return user != null ? user.getName() : message.getFromAccount();
    }
}
