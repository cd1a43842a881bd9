/*
 * Holds a room's crit activity times and egg count, filled from a RoomCritAttachment by a JSON
 * round trip.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.im.custom.bean.RoomCritAttachment;
import com.google.gson.Gson;

/**
 * A room's crit activity: open (or announced) at a server time in ms for a number of seconds,
 * with its crit eggs.
 */
public class CritRoomAct {
    public long systemTime;
    public long critRoomOpenTime;
    public long critRoomNoticeTime;
    public long critEffectiveTime;
    public long critNoticeEffectiveTime;
    public int critEggNum;

    /**
     * Gson matches fields by name, so attachment fields not declared here are dropped and fields
     * the attachment lacks stay 0.
     */
    public static CritRoomAct transform(RoomCritAttachment attachment) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(attachment), CritRoomAct.class);
    }
}
