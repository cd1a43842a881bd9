/*
 * Holds the wheel state of a room, filled from a RoomTurnTableAttachment by a JSON round trip.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.im.custom.bean.RoomTurnTableAttachment;
import com.google.gson.Gson;

/**
 * The wheel's state in a room: spins left today and the magic value; magic is open from
 * magicOpenTime (ms, 0 closed) for magicDuration seconds, systemTime being the server's clock.
 */
public class TurnTableAct {
    public int turnAvailableNum;
    public int maxMagicValue;
    public int curMagicValue;
    public int magicDuration;
    public long magicOpenTime;
    public long systemTime;

    /**
     * Gson copies same-named fields; attachment fields not declared here are dropped and missing
     * ones stay 0, which for magicOpenTime means closed.
     */
    public static TurnTableAct transform(RoomTurnTableAttachment attachment) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(attachment), TurnTableAct.class);
    }
}
