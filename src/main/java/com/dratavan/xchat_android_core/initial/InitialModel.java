/*
 * Fetches the init info and keeps the last successful answer for the app to read. The getters fall
 * back to null or false while nothing is cached.
 */
package com.dratavan.xchat_android_core.initial;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The server's switches and settings for the app, cached at start.
 */
public class InitialModel extends BaseModel {

    private static final InitialModel INSTANCE = new InitialModel();

    /**
     * Written when the answer arrives and read from other threads, so volatile makes the write
     * visible. A failed init leaves the earlier value.
     */
    private volatile InitInfo cacheInitInfo;

    public static InitialModel get() {
        return INSTANCE;
    }

    /**
     * Fetches the init info and caches it as it arrives; answers on the main thread.
     */
    public Single<InitInfo> init() {
        return RetrofitFactory.create(Api.class).init()
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(initInfo -> cacheInitInfo = initInfo)
                .compose(RxHelper.handleSchedulers());
    }

    public InitInfo getCacheInitInfo() {
        return cacheInitInfo;
    }

    public String getMiniAppId() {
        // Returns null before a successful init, as getTbZfUrl does, while
        // isMomentsCertificationSwitch returns false.
        return cacheInitInfo == null ? null : cacheInitInfo.getMiniAppId();
    }

    public String getTbZfUrl() {
        return cacheInitInfo == null ? null : cacheInitInfo.getTbZfUrl();
    }

    public boolean isMomentsCertificationSwitch() {
        return cacheInitInfo != null && cacheInitInfo.isMomentsCertificationSwitch();
    }

    private interface Api {
        @GET("client/init")
        Single<ServiceResult<InitInfo>> init();
    }
}
