/*
 * Wraps the fans endpoints for the signed-in user: the two list calls send the current uid with a
 * page and page size, and follow sends uid, ticket and the target to fans/like. Every call reads
 * AuthModel at call time and unwraps the ServiceResult through RxHelper.singleMainResult; nothing
 * is kept between calls.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Whom the signed-in user follows and who follows them, newest first; following and unfollowing.
 */
public class AttentionModel extends BaseModel {

    private static final AttentionModel INSTANCE = new AttentionModel();

    public static AttentionModel get() {
        return INSTANCE;
    }

    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * Sends no ticket; page and pageSize go to the server as given, with no check here.
     */
    public Single<List<AttentionInfo>> getFollows(int page, int pageSize) {
        return api().getFollows(AuthModel.get().getCurrentUid(), page, pageSize).compose(RxHelper.singleMainResult());
    }

    /**
     * Same paging as getFollows, for followers.
     */
    public Single<List<FansInfo>> getFans(int page, int pageSize) {
        return api().getFans(AuthModel.get().getCurrentUid(), page, pageSize).compose(RxHelper.singleMainResult());
    }

    /**
     * Follows (or with follow false, unfollows) the user; answers how many the signed-in user follows.
     */
    public Single<Long> follow(long uid, boolean follow) {
        // follow true sends type 1, false sends type 2; the target's uid goes as likedUid.
        return api().like(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), uid, follow ? 1 : 2)
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("fans/following")
        Single<ServiceResult<List<AttentionInfo>>> getFollows(@Query("uid") long uid, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("fans/fanslist")
        Single<ServiceResult<List<FansInfo>>> getFans(@Query("uid") long uid, @Query("page") int page, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("fans/like")
        Single<ServiceResult<Long>> like(@Field("uid") long uid, @Field("ticket") String ticket, @Field("likedUid") long likedUid,
                                         @Field("type") int type);
    }
}
