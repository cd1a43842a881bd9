/*
 * Two read-only texts with no setters, the winner's nick and the prize name; both are null until
 * filled.
 */
package com.dratavan.xchat_android_core.wheelsurf.bean;

/**
 * A draw notice: who won which prize.
 */
public class WheelSurfMessageBean {
    private String nickName;
    private String prizeName;

    public String getNickName() {
        return nickName;
    }

    public String getPrizeName() {
        return prizeName;
    }
}
