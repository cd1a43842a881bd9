/*
 * Answers NIM's user lookups from UserModel's cache alone; it makes no fetch, so users not yet
 * cached get null.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;

/**
 * NIM's view of the users whose info UserModel has cached (null for the others).
 */
public class NimUserInfoProvider implements IUserInfoProvider {

    @Override
    public com.netease.nimlib.sdk.uinfo.model.UserInfo getUserInfo(String account) {
        UserInfo user;
        try {
            // Accounts are parsed as uids; a non-number, empty or null account throws
            // NumberFormatException and gives null.
            user = UserModel.get().getCacheUserInfoByUid(Long.parseLong(account));
        } catch (NumberFormatException e) {
            return null;
        }
        if (user == null) {
            return null;
        }
        // The wrapper holds the UserInfo found now; name and avatar are read from it on each call,
        // but a later cache replacement is not seen.
        return new com.netease.nimlib.sdk.uinfo.model.UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return user.getNick();
            }

            @Override
            public String getAvatar() {
                return user.getAvatar();
            }
        };
    }
}
