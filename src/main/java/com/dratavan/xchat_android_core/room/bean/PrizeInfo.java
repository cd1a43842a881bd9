/*
 * Describes one prize, used both for what a box can give (the jackpot list) and for entries of a
 * user's prize record, where createTime is filled.
 */
package com.dratavan.xchat_android_core.room.bean;

/**
 * A prize of a box or the wheel: image, name, how many and their worth in gold; as a record, when
 * it was won.
 */
public class PrizeInfo {
    private String prizeName;
    private String prizeImgUrl;
    private int prizeNum;
    private long prizeWorth;
    private String createTime;

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public long getPrizeWorth() {
        return prizeWorth;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Builds the count label, e.g. prizeNum 3 gives "x3".
     */
    public String formatXNum() {
        return "x" + prizeNum;
    }
}
