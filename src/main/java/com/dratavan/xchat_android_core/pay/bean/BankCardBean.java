/*
 * One bound card's id, bank name and card number.
 */
package com.dratavan.xchat_android_core.pay.bean;

/**
 * A bank card the user has bound.
 */
public class BankCardBean {

    public long bankCardId;
    public String bankName;
    public String cardNo;
}
