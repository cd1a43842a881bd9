/*
 * Describes one entry of a user's received gifts; the fields are filled outside this class and
 * then read.
 */
package com.dratavan.xchat_android_core.user.bean;

/**
 * A gift a user received, with how many times.
 */
public class GiftWallInfo {

    private int giftId;
    private String giftName;
    private String picUrl;
    private int reciveCount;

    public int getGiftId() {
        return giftId;
    }

    /**
     * The only mutator, so the id alone can be changed after the other fields are set.
     */
    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReciveCount() {
        return reciveCount;
    }
}
