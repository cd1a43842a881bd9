/*
 * Describes one gift for display and sending: its gold price, type code, tag texts and tag link.
 * It is Serializable so it can be passed between screens.
 */
package com.dratavan.xchat_android_core.gift.bean;

import java.io.Serializable;

/**
 * A gift of the catalogue (giftType 2 normal, 3 single-send, 5 lucky), or of a backpack with the
 * count owned.
 */
public class GiftInfo implements Serializable {
    private int giftId;
    private String giftName;
    private String giftUrl;
    private int goldPrice;
    private int giftType;
    /**
     * count is the only field with a setter, so an owned amount can be adjusted in place without
     * fetching again.
     */
    private int count;
    private boolean sendMsg;
    private String tagDesc;
    private String tagSecondDesc;
    private String tagSkipUrl;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSendMsg() {
        return sendMsg;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public String getTagSecondDesc() {
        return tagSecondDesc;
    }

    public String getTagSkipUrl() {
        return tagSkipUrl;
    }
}
