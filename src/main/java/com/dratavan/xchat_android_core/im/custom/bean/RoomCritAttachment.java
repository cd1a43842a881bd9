/*
 * Holds public fields bound from the payload's JSON; the time fields are longs taken as the server
 * sends them, with no conversion here.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * The room's crit activity announced (73), opened (74) or its eggs changed (76); CritRoomAct's
 * fields.
 */
public class RoomCritAttachment extends CustomAttachment {
    public long systemTime;
    public long critRoomOpenTime;
    public long critRoomNoticeTime;
    public long critEffectiveTime;
    public long critNoticeEffectiveTime;
    public int critEggNum;
}
