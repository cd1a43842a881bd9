/*
 * Holds only the server-assigned order number, read through getOrderNo.
 */
package com.dratavan.xchat_android_core.pay.bean;

/**
 * A bank-card (union pay) order on the server.
 */
public class UnionPayOrder {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
