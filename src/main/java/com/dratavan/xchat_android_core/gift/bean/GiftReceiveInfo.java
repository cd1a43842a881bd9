/*
 * Read-only record of a single gift event: the sender and receiver nicks, the gift id and count,
 * and the full GiftInfo when the reply includes it.
 */
package com.dratavan.xchat_android_core.gift.bean;

/**
 * A gift one user sent another.
 */
public class GiftReceiveInfo {
    private long uid;
    private String nick;
    private long targetUid;
    private String targetNick;
    private int giftId;
    private int giftNum;
    private GiftInfo gift;

    public String getNick() {
        return nick;
    }

    public String getTargetNick() {
        return targetNick;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public GiftInfo getGift() {
        return gift;
    }
}
