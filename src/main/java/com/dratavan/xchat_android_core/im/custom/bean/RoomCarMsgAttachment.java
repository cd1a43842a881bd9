/*
 * Built in the app with kind 51 and second 0; its public fields go into the message's JSON through
 * toJson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * A user entered the room in a car (kind 51): the car's entrance effect.
 */
public class RoomCarMsgAttachment extends CustomAttachment {
    public long uid;
    public String nick;
    public String effect;

    public RoomCarMsgAttachment(long uid, String nick, String effect) {
        super(51, 0);
        this.uid = uid;
        this.nick = nick;
        this.effect = effect;
    }
}
