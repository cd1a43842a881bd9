/*
 * Holds read-only fields bound from the server's JSON, shared by the magic list and each received
 * magic; price and amount are ints with no range check here.
 */
package com.dratavan.xchat_android_core.magic.bean;

/**
 * A magic that can be cast on users in a room, and its price in gold; on a user's magic wall,
 * amount is how many times it was cast on the user.
 */
public class MagicInfo {
    private int magicId;
    private String magicName;
    private String magicIcon;
    private int price;
    private int amount;

    public int getMagicId() {
        return magicId;
    }

    public String getMagicName() {
        return magicName;
    }

    public String getMagicIcon() {
        return magicIcon;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }
}
