// Stand-in for the NIM uikit entry point: holds the app's user info provider.
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.user.IUserInfoProvider;

public final class NimUIKit {
    private static IUserInfoProvider userInfoProvider = account -> null;

    private NimUIKit() {
    }

    /** Until the app sets one, no user is known (null for every account). */
    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }
}
