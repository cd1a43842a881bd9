/*
 * Carries the user of a newly sent post comment; setUserInfo returns the event so calls can chain.
 */
package com.mellador.siyu.circle.event;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * A comment on the post was sent.
 */
public class CommentAddEvent {
    private UserInfo userInfo;

    public CommentAddEvent setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }
}
