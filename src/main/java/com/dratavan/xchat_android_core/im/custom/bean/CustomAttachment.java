/*
 * Serves as the base of every payload class: it holds the two kind numbers the parser dispatches
 * on and turns itself back into JSON.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's message payload: first names its kind (in a room, the room event it raises), second
 * a sub-kind; subclasses add their fields, all carried as JSON.
 */
public class CustomAttachment implements MsgAttachment {
    protected int first;
    protected int second;

    public CustomAttachment() {
    }

    public CustomAttachment(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public String toJson(boolean send) {
        // Gson serializes the runtime class, so subclass fields are included; the send flag makes
        // no difference to the output.
        return new Gson().toJson(this);
    }
}
