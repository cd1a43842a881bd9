/*
 * Holds read-only user fields as the server sends them; uid is a long, and gender uses the same
 * codes that getNewUsers filters on.
 */
package com.dratavan.xchat_android_core.home.bean;

/**
 * A newly signed-up user (gender 1 male, 2 female).
 */
public class RoomNewUserInfo {

    private long uid;
    private String nick;
    private String avatar;
    private int gender;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }
}
