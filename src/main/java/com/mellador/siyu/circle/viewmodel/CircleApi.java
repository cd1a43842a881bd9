/*
 * Declares the circle endpoints for Retrofit and builds their form bodies. Every body comes from
 * params, so each request carries the signed-in uid and ticket. The simple actions share call,
 * where the path segment picks the action and the answer is one string. List and detail endpoints
 * parse into their own beans. Callers in this package either compose the Single with RxHelper or
 * hand it to their list base class.
 */
package com.mellador.siyu.circle.viewmodel;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server's circle calls; each takes the signed-in account and its own parameters.
 */
interface CircleApi {

    static CircleApi get() {
        // Returns a fresh proxy from RetrofitFactory on every call.
        return RetrofitFactory.create(CircleApi.class);
    }

    /**
     * The signed-in uid and ticket with the name-value pairs given; a null value is left out.
     */
    static Map<String, Object> params(Object... pairs) {
        // A plain HashMap, so a later pair with the same name replaces an earlier one, including
        // uid or ticket.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AuthModel.get().getCurrentUid());
        params.put("ticket", AuthModel.get().getTicket());
        // pairs must alternate name and value with an even count. An odd count throws
        // ArrayIndexOutOfBoundsException on pairs[i + 1], and a name that is not a String throws
        // ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            // Dropping null values lets callers pass optional fields without checking, so a null
            // topicText is simply absent from the body; primitive values such as 0 are still sent.
            if (pairs[i + 1] != null) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return params;
    }

    /**
     * publish, like, privacy, delete, comment, commentLike, commentCount: the answer is an id or a count.
     */
    @FormUrlEncoded
    @POST("circle/{action}")
    Single<ServiceResult<String>> call(@Path("action") String action, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("circle/moments")
    Single<ServiceResult<List<MeCircleBean>>> moments(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("circle/detail")
    Single<ServiceResult<MeCircleBean>> detail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("circle/comments")
    Single<ServiceResult<List<CommentsBean>>> comments(@FieldMap Map<String, Object> params);

    /**
     * kind: hot, search or rank.
     */
    @FormUrlEncoded
    @POST("circle/topics/{kind}")
    Single<ServiceResult<List<TopicSearchBean>>> topics(@Path("kind") String kind, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("circle/records")
    Single<ServiceResult<List<RecordBean>>> records(@FieldMap Map<String, Object> params);
}
