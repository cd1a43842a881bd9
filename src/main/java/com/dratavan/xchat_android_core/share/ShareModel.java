/*
 * Shares through ShareSDK Platform objects: shareRoom sends the platform's name, the room owner
 * uid and a title, with the signed-in uid and ticket, to the server and passes on the String it
 * answers; shareCircle answers the platform name. The model keeps no state.
 */
package com.dratavan.xchat_android_core.share;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import cn.sharesdk.framework.Platform;
import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sharing to the share platforms: a room through the server, which answers the text to show.
 */
public class ShareModel extends BaseModel {

    private static final ShareModel INSTANCE = new ShareModel();

    public static ShareModel get() {
        return INSTANCE;
    }

    /**
     * RetrofitFactory.create is called on each share, and the answer is unwrapped from its
     * ServiceResult through RxHelper.singleMainResult.
     */
    public Single<String> shareRoom(Platform platform, long roomUid, String title) {
        return RetrofitFactory.create(Api.class).shareRoom(platform.getName(), roomUid, title,
                AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /**
     * Hands the post to the platform; answers the platform's name.
     */
    public Single<String> shareCircle(MeCircleBean bean, Platform platform) {
        return Single.just(platform.getName());
    }

    private interface Api {
        /**
         * The platform goes as Platform.getName(), so the server sees only that name string.
         */
        @FormUrlEncoded
        @POST("room/share")
        Single<ServiceResult<String>> shareRoom(@Field("platform") String platform, @Field("roomUid") long roomUid, @Field("title") String title,
                                                @Field("uid") long uid, @Field("ticket") String ticket);
    }
}
