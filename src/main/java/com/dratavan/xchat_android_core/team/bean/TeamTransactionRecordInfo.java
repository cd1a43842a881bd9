/*
 * One entry of a team's money record, parsed from JSON and read through getters.
 */
package com.dratavan.xchat_android_core.team.bean;

/**
 * One transaction of a team's money: who, from what source, the amount and when (ms).
 */
public class TeamTransactionRecordInfo {

    private long uid;
    private String nick;
    private String avatar;
    private String source;
    /**
     * A double, so sums of many amounts can pick up rounding error.
     */
    private double amount;
    /**
     * A time in ms, e.g. usable as new Date(time).
     */
    private long time;

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSource() {
        return source;
    }

    public double getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }
}
