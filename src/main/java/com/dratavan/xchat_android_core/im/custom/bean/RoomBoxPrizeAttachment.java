/*
 * Holds read-only fields that Gson binds from the payload; actType chooses the source, and any
 * value other than 1 counts as the wheel.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * Someone won a prize worth telling the room (kind 49): actType 1 from a box, else from the wheel.
 */
public class RoomBoxPrizeAttachment extends CustomAttachment {
    private int actType;
    private String nick;
    private String prizeName;

    public int getActType() {
        return actType;
    }

    public String getNick() {
        return nick;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
