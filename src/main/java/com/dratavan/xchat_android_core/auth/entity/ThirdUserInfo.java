/*
 * Read-only third-party profile with no setters or constructor arguments, so its values come only
 * from the reply it is parsed from.
 */
package com.dratavan.xchat_android_core.auth.entity;

/**
 * The profile a third-party platform gave at sign-in.
 */
public class ThirdUserInfo {

    private String userIcon;
    private String userName;
    /**
     * "m" for male.
     */
    private String userGender;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }
}
