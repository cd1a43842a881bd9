/*
 * Wraps one UserInfo so it can be posted as an event. The reference is final, but the wrapped
 * object's setters still change what receivers see.
 */
package com.dratavan.xchat_android_core.user.event;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * A requested user's info has arrived.
 */
public class OtherUserInfoEvent {

    private final UserInfo data;

    public OtherUserInfoEvent(UserInfo data) {
        this.data = data;
    }

    public UserInfo getData() {
        return data;
    }
}
