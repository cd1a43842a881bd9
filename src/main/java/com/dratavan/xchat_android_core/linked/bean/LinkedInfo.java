/*
 * Holds read-only link fields; uid and roomUid are strings here, unlike the long uids of the other
 * beans.
 */
package com.dratavan.xchat_android_core.linked.bean;

/**
 * A share link: its channel, the sharing user and the room shared.
 */
public class LinkedInfo {

    private String channel;
    private String uid;
    private String roomUid;

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    public String getRoomUid() {
        return roomUid;
    }
}
