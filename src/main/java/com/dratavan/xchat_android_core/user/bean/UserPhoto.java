/*
 * Pairs a photo's id with its address, both read-only; being Serializable lets it travel inside
 * UserInfo's album.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.io.Serializable;

/**
 * A photo of a user's album.
 */
public class UserPhoto implements Serializable {

    private long pid;
    private String photoUrl;

    public long getPid() {
        return pid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
