package com.dratavan.xchat_android_core.im.custom;

import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads a payload's JSON into the attachment class of its kind (first, and second for 28: 281 a
 * gift, 282 an @ of friends).
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        JsonObject json = new JsonParser().parse(attach).getAsJsonObject();
        return new Gson().fromJson(attach, typeOf(json.get("first").getAsInt(), json.get("second").getAsInt()));
    }

    private static Class<? extends CustomAttachment> typeOf(int first, int second) {
        if (first == 28) {
            return second == 282 ? AitFriendsAttachment.class : GiftAttachment.class;
        }
        return CustomAttachment.class;
    }
}
