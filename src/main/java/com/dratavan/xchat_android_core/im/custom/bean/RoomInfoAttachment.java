/*
 * Built in the app with kind 10 and second 0; the whole roomInfo is serialized into the payload.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * A room's changed settings (kind 10).
 */
public class RoomInfoAttachment extends CustomAttachment {
    public RoomInfo roomInfo;

    public RoomInfoAttachment(RoomInfo roomInfo) {
        super(10, 0);
        this.roomInfo = roomInfo;
    }
}
