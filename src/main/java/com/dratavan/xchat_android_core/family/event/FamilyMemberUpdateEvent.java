package com.dratavan.xchat_android_core.family.event;

/**
 * Posted on the RxEventBus when a family's members changed.
 */
public class FamilyMemberUpdateEvent {
}
