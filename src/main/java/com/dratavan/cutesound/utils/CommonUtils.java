/*
 * Static shortcuts for the current login uid from AuthModel, the login user info from UserModel's
 * getCacheLoginUserInfo, and the current room's uid from AvRoomDataManager. Each call reads from
 * its singleton's get().
 */
package com.dratavan.cutesound.utils;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class CommonUtils {

    public static long getCurrentUid() {
        return AuthModel.get().getCurrentUid();
    }

    public static UserInfo getCurrentUserInfo() {
        return UserModel.get().getCacheLoginUserInfo();
    }

    public static long getRoomUid() {
        return AvRoomDataManager.get().getRoomUid();
    }
}
