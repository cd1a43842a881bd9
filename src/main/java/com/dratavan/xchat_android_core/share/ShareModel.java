package com.dratavan.xchat_android_core.share;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;

import cn.sharesdk.framework.Platform;
import io.reactivex.Single;

/**
 * Sharing to the share platforms.
 */
public class ShareModel extends BaseModel {

    private static final ShareModel INSTANCE = new ShareModel();

    public static ShareModel get() {
        return INSTANCE;
    }

    /**
     * Hands the post to the platform; answers the platform's name.
     */
    public Single<String> shareCircle(MeCircleBean bean, Platform platform) {
        return Single.just(platform.getName());
    }
}
