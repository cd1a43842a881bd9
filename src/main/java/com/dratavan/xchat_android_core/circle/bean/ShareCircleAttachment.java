/*
 * Serializes itself with Gson, so the shared post travels as JSON under the key circleInfo.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * An IM message's payload that shares a post.
 */
public class ShareCircleAttachment implements MsgAttachment {
    public MeCircleBean circleInfo;

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the same JSON is produced whether the message is being sent
        // or stored.
        return new Gson().toJson(this);
    }
}
