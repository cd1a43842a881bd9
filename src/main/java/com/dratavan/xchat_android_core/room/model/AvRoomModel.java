package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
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
 * Voice rooms on the server; answers come on the main thread.
 */
public class AvRoomModel extends BaseModel {

    private static final AvRoomModel INSTANCE = new AvRoomModel();

    public static AvRoomModel get() {
        return INSTANCE;
    }

    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * Users whose nick, ID or room title match the key; the result is answered whole on the main
     * thread.
     */
    public Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String key) {
        return api().roomSearch(key).compose(RxHelper.handleSchedulers());
    }

    /**
     * Opens the signed-in user's own room (made on first use); answers the owner uid.
     */
    public Single<Long> openRoom() {
        return api().openRoom(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @FormUrlEncoded
        @POST("room/open")
        Single<ServiceResult<Long>> openRoom(@Field("uid") long uid, @Field("ticket") String ticket);

        @GET("room/search")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String key);
    }
}
