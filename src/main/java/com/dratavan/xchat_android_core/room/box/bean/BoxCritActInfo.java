/*
 * Holds the box crit activity state from BoxModel.getBoxCritActInfo; times are seconds, so the
 * time left is totalTime minus alreadyStartedTime, e.g. 600 − 150 = 450.
 */
package com.dratavan.xchat_android_core.room.box.bean;

/**
 * The box crit activity: status 2 while it runs, its length and how long it has run (s).
 */
public class BoxCritActInfo {
    private int status;
    private long totalTime;
    private long alreadyStartedTime;

    public int getStatus() {
        return status;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getAlreadyStartedTime() {
        return alreadyStartedTime;
    }
}
