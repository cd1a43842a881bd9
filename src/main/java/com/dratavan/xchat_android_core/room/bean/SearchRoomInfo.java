/*
 * One search hit from AvRoomModel.roomSearch, read from JSON and exposed through getters only.
 */
package com.dratavan.xchat_android_core.room.bean;

/**
 * A user found by a search, with the title of the user's room (null: no room).
 */
public class SearchRoomInfo {

    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    /**
     * Callers that show a room title must handle null here.
     */
    private String title;

    public long getUid() {
        return uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }
}
