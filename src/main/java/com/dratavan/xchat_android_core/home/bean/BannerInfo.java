/*
 * Holds one banner as read from the server: three fields with getters and no setters, so the app
 * never changes them.
 */
package com.dratavan.xchat_android_core.home.bean;

/**
 * A banner: its picture and where a tap leads (skipType, skipUri).
 */
public class BannerInfo {
    private String bannerPic;
    private int skipType;
    private String skipUri;

    public String getBannerPic() {
        return bannerPic;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }
}
