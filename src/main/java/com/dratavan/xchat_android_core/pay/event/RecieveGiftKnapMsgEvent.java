/*
 * Carries one count, fixed at construction and read back through getData, for the event's
 * receivers.
 */
package com.dratavan.xchat_android_core.pay.event;

/**
 * Backpack gifts were sent: data is how many of the selected gift left the backpack.
 */
public class RecieveGiftKnapMsgEvent {
    private final int data;

    public RecieveGiftKnapMsgEvent(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
