/*
 * Mutable holder for one mic member, filled through setters and read back when gift targets are
 * chosen.
 */
package com.dratavan.xchat_android_core.room.queue.bean;

/**
 * A user on the mic as a gift target; mic position -1 is the owner away in leave mode.
 */
public class MicMemberInfo {
    /**
     * Set independently of micPosition, so the owner can be flagged whether seated or at -1.
     */
    private boolean roomOwnner;
    private String nick;
    private String avatar;
    private int micPosition;
    private long uid;
    /**
     * Stored as a plain int code; this class gives its values no meaning.
     */
    private int gender;

    public boolean isRoomOwnner() {
        return roomOwnner;
    }

    public void setRoomOwnner(boolean roomOwnner) {
        this.roomOwnner = roomOwnner;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public void setMicPosition(int micPosition) {
        this.micPosition = micPosition;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
