/*
 * Holds public fields that Gson binds from the payload; kinds 72 and 75 both map here and are told
 * apart only by first.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/**
 * The room's wheel magic opened (kind 72) or changed (kind 75); TurnTableAct's fields.
 */
public class RoomTurnTableAttachment extends CustomAttachment {
    public int turnAvailableNum;
    public int maxMagicValue;
    public int curMagicValue;
    public int magicDuration;
    public long magicOpenTime;
    public long systemTime;
}
