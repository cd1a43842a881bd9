/*
 * Holds a room as AvRoomModel's enter and close-screen calls return it; it is Serializable, so the
 * instance can be stored or passed with Java serialization.
 */
package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A voice room: its owner (uid), chat room (roomId) and settings.
 */
public class RoomInfo implements Serializable {
    /**
     * The owner's user id; the AvRoomModel calls that take a roomUid expect this value, not
     * roomId.
     */
    private long uid;
    /**
     * The chat room's id, which AvRoomModel.closeScreen takes.
     */
    private long roomId;
    private String title;
    private String roomPwd;
    private boolean closeScreen;
    private boolean hasAnimationEffect;
    private boolean openKTV;
    private boolean leaveMode;
    /**
     * User ids of the room's managers; stays null when the JSON has no such list.
     */
    private List<Long> managers;
    private int onlineNum;

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public boolean isCloseScreen() {
        return closeScreen;
    }

    public boolean isHasAnimationEffect() {
        return hasAnimationEffect;
    }

    public boolean isOpenKTV() {
        return openKTV;
    }

    public boolean isLeaveMode() {
        return leaveMode;
    }

    public List<Long> getManagers() {
        return managers;
    }

    public int getOnlineNum() {
        return onlineNum;
    }
}
