/*
 * Adds to every FansInfo field the room a followed user is in; the field has no setter, so only
 * code outside this class fills it.
 */
package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * A user the signed-in user follows: the same fields as a fan, and the room the user is in.
 */
public class AttentionInfo extends FansInfo {
    private RoomInfo userInRoom;

    /**
     * The room the user is in, else null.
     */
    public RoomInfo getUserInRoom() {
        return userInRoom;
    }
}
