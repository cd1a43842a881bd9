/*
 * Read-only summary parsed from a reply. The moment count arrives as a String, so callers must
 * parse it before doing arithmetic.
 */
package com.dratavan.xchat_android_core.circle.bean;

import java.util.List;

/**
 * The summary of a user's circle: how many moments, and the pictures of the latest.
 */
public class MyCommentsBean {

    private String momentsCount;
    private List<String> momentUrls;

    public String getMomentsCount() {
        return momentsCount;
    }

    public List<String> getMomentUrls() {
        return momentUrls;
    }
}
