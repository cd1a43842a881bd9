/*
 * One charge product: its id, price, the gold it grants and a selected flag.
 */
package com.dratavan.xchat_android_core.pay.bean;

/**
 * A charge product: money in yuan buys goldNum gold.
 */
public class ChargeBean {

    public long chargeProdId;
    public int money;
    public int goldNum;
    public boolean isSelected;

    public int getMoney() {
        return money;
    }
}
