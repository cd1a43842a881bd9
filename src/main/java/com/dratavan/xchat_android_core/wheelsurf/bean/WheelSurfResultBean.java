/*
 * Holds a draw's won prizes and the spins still available, both read-only; the list is null when
 * absent.
 */
package com.dratavan.xchat_android_core.wheelsurf.bean;

import java.util.List;

/**
 * A draw's prizes and the spins left today.
 */
public class WheelSurfResultBean {
    private List<WheelSurfPrizeInfoBean> prizeItemList;
    private int turnAvailableNum;

    public List<WheelSurfPrizeInfoBean> getPrizeItemList() {
        return prizeItemList;
    }

    public int getTurnAvailableNum() {
        return turnAvailableNum;
    }
}
