package com.dratavan.xchat_android_core.redPacket.bean;

/**
 * An activity entry a room offers.
 */
public class ActionDialogInfo {
}
