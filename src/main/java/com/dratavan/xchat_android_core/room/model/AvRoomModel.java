/*
 * Wraps the room endpoints: each public call builds a Retrofit request, adds the signed-in uid and
 * ticket from AuthModel where the server needs them, and unwraps the ServiceResult through
 * RxHelper. Most calls name the room by its owner's uid (roomUid), while closeScreen takes the
 * chat room's roomId. roomSearch alone answers the raw ServiceResult. The model keeps no state of
 * its own.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.List;
import java.util.Map;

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

    /**
     * Single shared instance; get() always returns it.
     */
    private static final AvRoomModel INSTANCE = new AvRoomModel();

    public static AvRoomModel get() {
        return INSTANCE;
    }

    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * Enters the room of roomUid on the server; answers its info with the users now in it.
     */
    public Single<RoomInfo> enterRoom(long roomUid) {
        // uid and ticket are read from AuthModel at call time, so the entry is made for whoever is
        // signed in then.
        return api().enterRoom(roomUid, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /**
     * Leaves the room the same way it was entered: by roomUid with the signed-in uid and ticket.
     */
    public Single<Object> exitRoom(long roomUid) {
        return api().exitRoom(roomUid, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /**
     * The users in the room.
     */
    public Single<List<UserInfo>> getOnlineUsers(long roomUid) {
        // Sends no uid or ticket; only roomUid names the room.
        return api().getOnlineUsers(roomUid).compose(RxHelper.singleMainResult());
    }

    /**
     * Reports by roomUid with the signed-in user as reporter; the String answer is passed on as
     * the server sends it.
     */
    public Single<String> reportRoom(long roomUid) {
        return api().reportRoom(roomUid, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /**
     * Who sits on the room's mic, by mic position.
     */
    public Single<Map<Integer, RoomQueueInfo>> getMicQueue(long roomUid) {
        // Sends no uid or ticket; the map keys are the mic positions.
        return api().getMicQueue(roomUid).compose(RxHelper.singleMainResult());
    }

    /**
     * Closes (or opens) the room's public screen; owner or manager only.
     */
    public Single<RoomInfo> closeScreen(long roomId, boolean closeScreen) {
        // Takes RoomInfo.roomId, not the owner uid the other calls here use, and answers a
        // RoomInfo.
        return api().closeScreen(roomId, closeScreen, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Stores the energy bottle the user opened in the room.
     */
    public Single<String> storeDragon(long roomUid) {
        // Like the other signed-in calls, it sends roomUid with the current uid and ticket and
        // passes on the String answer.
        return api().storeDragon(roomUid, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Users whose nick, ID or room title match the key; the result is answered whole on the main
     * thread.
     */
    public Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String key) {
        // Only schedulers are applied, so the caller gets the ServiceResult itself and must check
        // its code before using the list.
        return api().roomSearch(key).compose(RxHelper.handleSchedulers());
    }

    /**
     * Opens the signed-in user's own room (made on first use); answers the owner uid.
     */
    public Single<Long> openRoom() {
        // Sends only the signed-in uid and ticket, so it always concerns the caller's own room;
        // the Long is an owner uid usable as roomUid in the calls above.
        return api().openRoom(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @FormUrlEncoded
        @POST("room/open")
        Single<ServiceResult<Long>> openRoom(@Field("uid") long uid, @Field("ticket") String ticket);

        @GET("room/search")
        Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(@Query("key") String key);
        @FormUrlEncoded
        @POST("room/enter")
        Single<ServiceResult<RoomInfo>> enterRoom(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/exit")
        Single<ServiceResult<Object>> exitRoom(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);

        @GET("room/online")
        Single<ServiceResult<List<UserInfo>>> getOnlineUsers(@Query("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("room/report")
        Single<ServiceResult<String>> reportRoom(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);

        @GET("room/mic")
        Single<ServiceResult<Map<Integer, RoomQueueInfo>>> getMicQueue(@Query("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("room/closeScreen")
        Single<ServiceResult<RoomInfo>> closeScreen(@Field("roomId") long roomId, @Field("closeScreen") boolean closeScreen,
                                                    @Field("uid") long uid, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/storeDragon")
        Single<ServiceResult<String>> storeDragon(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);
    }
}
