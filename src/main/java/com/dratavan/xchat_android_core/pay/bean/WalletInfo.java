/*
 * The owner's uid and the gold, diamond and gem balances, each a double.
 */
package com.dratavan.xchat_android_core.pay.bean;

public class WalletInfo {

    public long uid;
    public double goldNum;
    public double diamondNum;
    public double gemNum;

    public double getGoldNum() {
        return goldNum;
    }
}
