package com.dratavan.xchat_android_core.magic.bean;

/**
 * A magic that can be cast on users in a room, and its price in gold.
 */
public class MagicInfo {
    private int magicId;
    private String magicName;
    private String magicIcon;
    private int price;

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
}
