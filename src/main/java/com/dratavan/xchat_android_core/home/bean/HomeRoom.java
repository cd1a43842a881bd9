/*
 * Adds room fields to HomeItem, so the server's room JSON fills both classes' fields in one
 * object; getOnlineNum reads the inherited public onlineNum.
 */
package com.dratavan.xchat_android_core.home.bean;

/**
 * A room of the home lists: every item the server lists is read as one.
 */
public class HomeRoom extends HomeItem {

    private long roomId;
    private String roomTag;
    private String roomPwd;
    private boolean openKTV;

    public long getRoomId() {
        return roomId;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public boolean isOpenKTV() {
        return openKTV;
    }
}
