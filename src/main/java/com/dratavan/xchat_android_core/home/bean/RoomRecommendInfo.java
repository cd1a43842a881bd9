/*
 * Holds a section's type, title and item list, read-only as the server sends them.
 */
package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

/**
 * A section of the recommend list: type 1 banners, 11 top messages, 2 and 3 rooms under a title.
 */
public class RoomRecommendInfo {

    private int type;
    private String title;
    private List<HomeRoom> data;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unchecked")
    public List<HomeItem> getData() {
        // Casts through List<?> so the HomeRoom list is seen as List<HomeItem>; it is the same
        // list, not a copy.
        return (List<HomeItem>) (List<?>) data;
    }
}
