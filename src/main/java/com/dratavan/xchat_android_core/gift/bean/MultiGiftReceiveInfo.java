/*
 * Read-only record of one gift sent to several users at once: the sender's nick, the receivers'
 * uids, the count each received and the gift.
 */
package com.dratavan.xchat_android_core.gift.bean;

import java.util.List;

/**
 * A gift one user sent each of several users.
 */
public class MultiGiftReceiveInfo {
    private long uid;
    private String nick;
    private List<Long> targetUids;
    private int giftNum;
    private GiftInfo gift;

    public String getNick() {
        return nick;
    }

    public List<Long> getTargetUids() {
        return targetUids;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public GiftInfo getGift() {
        return gift;
    }
}
