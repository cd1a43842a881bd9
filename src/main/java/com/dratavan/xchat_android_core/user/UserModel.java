package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Users' info from the server, cached by uid.
 */
public class UserModel extends BaseModel {

    private static final UserModel INSTANCE = new UserModel();

    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();

    public static UserModel get() {
        return INSTANCE;
    }

    public UserInfo getCacheLoginUserInfo() {
        return cache.get(AuthModel.get().getCurrentUid());
    }

    public UserInfo getCacheUserInfoByUid(long uid) {
        return cache.get(uid);
    }

    /**
     * The cached info unless refresh or none is cached; fetched info is cached before it is
     * answered on the main thread.
     */
    public Single<UserInfo> getUserInfo(long uid, boolean refresh) {
        UserInfo cached = cache.get(uid);
        if (!refresh && cached != null) {
            return Single.just(cached);
        }
        return RetrofitFactory.create(Api.class).getUserInfo(uid)
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(userInfo -> cache.put(uid, userInfo))
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Fetches the user's info and posts it as an OtherUserInfoEvent.
     */
    public void requestUserInfo(long uid) {
        getUserInfo(uid, true).subscribe(
                userInfo -> EventBus.getDefault().post(new OtherUserInfoEvent(userInfo)),
                Throwable::printStackTrace);
    }

    private interface Api {
        @GET("user/get")
        Single<ServiceResult<UserInfo>> getUserInfo(@Query("uid") long uid);
    }
}
