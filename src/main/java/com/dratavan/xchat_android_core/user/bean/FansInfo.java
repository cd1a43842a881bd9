/*
 * Holds one follower's profile as read-only values: every field is private with only a getter, so
 * instances are filled outside the class and then just read. AttentionInfo reuses the whole set by
 * extending it.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.util.List;

/**
 * A user who follows the signed-in user (gender 1 male, 2 female; defUser 2 official).
 */
public class FansInfo {
    private long uid;
    private String nick;
    private String avatar;
    private String userDesc;
    private int gender;
    private long birth;
    private int defUser;
    private boolean newUser;
    /**
     * Null when never set, as for any reference field, so callers check it before iterating.
     */
    private List<String> userTagList;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public int getGender() {
        return gender;
    }

    public long getBirth() {
        return birth;
    }

    public int getDefUser() {
        return defUser;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public List<String> getUserTagList() {
        return userTagList;
    }
}
