/*
 * Turns a message payload's JSON into the right attachment object in two passes. It reads the
 * first and second numbers from a generic JSON tree, lets typeOf choose the class, then has Gson
 * bind the whole string to that class. Kinds not listed fall back to CustomAttachment, which keeps
 * only first and second.
 */
package com.dratavan.xchat_android_core.im.custom;

import com.dratavan.xchat_android_core.im.custom.bean.BoxCatActAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxCritAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomCarMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomCritAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTurnTableAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads a payload's JSON into the attachment class of its kind (first, and second for 28: 282 an
 * @ of friends, else a gift).
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        // A payload that is not a JSON object throws here, since getAsJsonObject requires an
        // object.
        JsonObject json = new JsonParser().parse(attach).getAsJsonObject();
        // A missing second counts as 0, so a kind-28 payload without it becomes a GiftAttachment.
        int second = json.has("second") ? json.get("second").getAsInt() : 0;
        // Gson parses the string again rather than binding from the tree. If first is missing,
        // json.get returns null and this line throws.
        return new Gson().fromJson(attach, typeOf(json.get("first").getAsInt(), second));
    }

    private static Class<? extends CustomAttachment> typeOf(int first, int second) {
        switch (first) {
            case 10:
                return RoomInfoAttachment.class;
            case 28:
                // For example, {"first":28,"second":282} gives AitFriendsAttachment and
                // {"first":28,"second":281} gives GiftAttachment.
                return second == 282 ? AitFriendsAttachment.class : GiftAttachment.class;
            case 50:
            case 52:
            case 53:
                return GiftAttachment.class;
            case 49:
                return RoomBoxPrizeAttachment.class;
            case 51:
                return RoomCarMsgAttachment.class;
            case 57:
            case 64:
                return MagicAttachment.class;
            case 60:
            case 62:
                return RoomBoxCritAttachment.class;
            case 63:
                return BoxCatActAttachment.class;
            case 72:
            case 75:
                return RoomTurnTableAttachment.class;
            case 73:
            case 74:
            case 76:
                return RoomCritAttachment.class;
            default:
                // Unknown kinds still parse, so the message keeps its first and second even
                // without a class of its own.
                return CustomAttachment.class;
        }
    }
}
