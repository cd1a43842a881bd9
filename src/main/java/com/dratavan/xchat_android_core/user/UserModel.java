/*
 * Fetches users' info from the server and keeps every successful answer in a uid-keyed
 * ConcurrentHashMap; cache readers, NimUserInfoProvider among them, see only what a fetch has
 * stored. requestUserInfo and requestCompleteUserInfo subscribe themselves and report through
 * EventBus, while getUserInfo leaves subscribing to the caller. Entries are never removed here,
 * only replaced.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Users' info from the server, cached by uid.
 */
public class UserModel extends BaseModel {

    private static final UserModel INSTANCE = new UserModel();

    /**
     * Concurrent so writes from fetch callbacks and reads from any thread can overlap; it refuses
     * null keys and values.
     */
    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();

    public static UserModel get() {
        return INSTANCE;
    }

    public UserInfo getCacheLoginUserInfo() {
        // Null until the signed-in user's info has been fetched or completed.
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
            // A hit is emitted at once on the subscribing thread, without the scheduling step of
            // the fetch path.
            return Single.just(cached);
        }
        // Caching in doOnSuccess runs before handleSchedulers, so the entry is in place before the
        // subscriber gets the value; a failed fetch leaves the cache as it was.
        return RetrofitFactory.create(Api.class).getUserInfo(uid)
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(userInfo -> cache.put(uid, userInfo))
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Fetches the user's info and posts it as an OtherUserInfoEvent.
     */
    public void requestUserInfo(long uid) {
        // Always refreshes; a failure is only printed, and no event is posted for it.
        getUserInfo(uid, true).subscribe(
                userInfo -> EventBus.getDefault().post(new OtherUserInfoEvent(userInfo)),
                Throwable::printStackTrace);
    }

    /**
     * Completes the signed-in user's profile: the updated info is cached and posted, a refusal
     * posts CurrentUserInfoCompleteFailEvent with its message.
     */
    public void requestCompleteUserInfo(UserInfo userInfo, String shareChannel, String shareUid, String roomUid, String inviteCode) {
        // Sends the profile fields of userInfo with the signed-in ticket; the answer is cached
        // under the uid the server returns, not the one sent, and the UserInfo itself is posted,
        // so subscribers listen for UserInfo events.
        RetrofitFactory.create(Api.class).completeUserInfo(userInfo.getUid(), AuthModel.get().getTicket(), userInfo.getNick(),
                userInfo.getAvatar(), userInfo.getGender(), userInfo.getBirthStr(), shareChannel, shareUid, roomUid, inviteCode)
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(info -> cache.put(info.getUid(), info))
                .compose(RxHelper.handleSchedulers())
                .subscribe(info -> EventBus.getDefault().post(info),
                        e -> EventBus.getDefault().post(new CurrentUserInfoCompleteFailEvent(e.getMessage())));
    }

    private interface Api {
        @GET("user/get")
        Single<ServiceResult<UserInfo>> getUserInfo(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("user/complete")
        Single<ServiceResult<UserInfo>> completeUserInfo(@Field("uid") long uid, @Field("ticket") String ticket,
                @Field("nick") String nick, @Field("avatar") String avatar, @Field("gender") int gender,
                @Field("birth") String birth, @Field("shareChannel") String shareChannel, @Field("shareUid") String shareUid,
                @Field("roomUid") String roomUid, @Field("inviteCode") String inviteCode);
    }
}
