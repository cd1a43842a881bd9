/*
 * Holds the @ message's text and the named uids as Long values, which the hall manager tests
 * against the signed-in uid.
 */
package com.dratavan.xchat_android_core.public_chat_hall.bean;

import java.util.List;

/**
 * The text of an @ message and the uids it names.
 */
public class AitFriendsInfo {
    private String content;
    private List<Long> aitUids;

    public String getContent() {
        return content;
    }

    public List<Long> getAitUids() {
        return aitUids;
    }
}
