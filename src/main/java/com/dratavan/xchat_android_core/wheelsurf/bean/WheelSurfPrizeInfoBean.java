/*
 * Keeps a prize's received fields read-only and lets display code attach a loaded Bitmap. The
 * bitmap is transient, so serialization drops it and it starts null.
 */
package com.dratavan.xchat_android_core.wheelsurf.bean;

import android.graphics.Bitmap;

/**
 * A prize of the wheel: its slot name, image and level (1 to 4), and in a draw result how many
 * were won.
 */
public class WheelSurfPrizeInfoBean {
    private String prizeName;
    private String prizeImgUrl;
    private int prizeLevel;
    /**
     * Filled only for a draw result; elsewhere it stays 0 when not sent.
     */
    private int prizeNum;
    private transient Bitmap bitmap;

    public String getPrizeName() {
        return prizeName;
    }

    public String getPrizeImgUrl() {
        return prizeImgUrl;
    }

    public int getPrizeLevel() {
        return prizeLevel;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Replaces any earlier bitmap reference without recycling it.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
