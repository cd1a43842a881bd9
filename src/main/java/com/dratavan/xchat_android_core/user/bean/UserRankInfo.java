/*
 * Holds one guard row, read-only: who the giver is and how much gold they spent.
 */
package com.dratavan.xchat_android_core.user.bean;

/**
 * A user's guard: someone who gave the user gifts, with the gold they spent.
 */
public class UserRankInfo {

    private long uid;
    private String nick;
    private String avatar;
    /**
     * A double, so the amount can carry a fraction.
     */
    private double gold;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getGold() {
        return gold;
    }
}
