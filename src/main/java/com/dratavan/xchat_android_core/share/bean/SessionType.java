/*
 * Maps the app's int session codes to NIM's SessionTypeEnum.
 */
package com.dratavan.xchat_android_core.share.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The app's session codes: 1 a person, 2 a team.
 */
public class SessionType {

    /**
     * Only 2 gives Team; 1 and every other value, such as 0 or 3, give P2P.
     */
    public static SessionTypeEnum get(int type) {
        return type == 2 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
    }
}
