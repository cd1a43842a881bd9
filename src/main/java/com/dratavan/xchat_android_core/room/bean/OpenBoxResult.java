/*
 * Carries the outcome of one BoxModel.openBox request as parsed from the server's JSON; with
 * getters only, its prizes, key count, gold spent and opens left stay as parsed.
 */
package com.dratavan.xchat_android_core.room.bean;

import java.util.List;

/**
 * What opening boxes gave: the prizes, the keys left, the gold spent and the opens left today.
 */
public class OpenBoxResult {
    private List<PrizeInfo> prizeItemList;
    private int remainKeyNum;
    private long spendGold;
    private int boxAvailableNum;

    public List<PrizeInfo> getPrizeItemList() {
        return prizeItemList;
    }

    public int getRemainKeyNum() {
        return remainKeyNum;
    }

    public long getSpendGold() {
        return spendGold;
    }

    public int getBoxAvailableNum() {
        return boxAvailableNum;
    }
}
