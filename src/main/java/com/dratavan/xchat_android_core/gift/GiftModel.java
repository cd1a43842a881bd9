/*
 * Wraps the gift endpoints behind a singleton. requestGiftInfos fetches the catalogue and stores
 * it in gifts, which the lookup methods then filter on the calling thread without a request. The
 * send methods post the current uid and ticket. Those that go through checkBalance turn code 2103
 * into BalanceNotEnoughExeption and unwrap the envelope; the others hand the raw ServiceResult
 * back for the caller to check.
 */
package com.dratavan.xchat_android_core.gift;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The gift catalogue (kept once fetched), the user's backpack and the gifts sent in a room.
 */
public class GiftModel extends BaseModel {

    private static final GiftModel INSTANCE = new GiftModel();

    /**
     * Empty until the first fetch. Each successful fetch replaces it whole and it is never changed
     * in place, so readers iterate a stable list. It is volatile, so the new list is visible
     * across threads.
     */
    private volatile List<GiftInfo> gifts = new ArrayList<>();

    public static GiftModel get() {
        return INSTANCE;
    }

    /**
     * Every request asks RetrofitFactory for the Api, so no instance is held here.
     */
    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * Fetches the catalogue and keeps it.
     */
    public Single<List<GiftInfo>> requestGiftInfos() {
        // The list is stored only on success, so a failed fetch keeps the old catalogue.
        return api().getGiftList().compose(RxHelper.singleMainResult()).doOnSuccess(list -> gifts = list);
    }

    /**
     * A new list of the kept normal gifts (type 2).
     */
    public List<GiftInfo> getGiftInfosByType() {
        return getGiftInfosByType(2);
    }

    /**
     * Linear scan in catalogue order; an empty or unfetched catalogue gives an empty list, never
     * null.
     */
    public List<GiftInfo> getGiftInfosByType(int type) {
        List<GiftInfo> list = new ArrayList<>();
        for (GiftInfo gift : gifts) {
            if (gift.getGiftType() == type) {
                list.add(gift);
            }
        }
        return list;
    }

    /**
     * The kept gift of this id, else null.
     */
    public GiftInfo findGiftInfoById(int giftId) {
        // The first match wins if an id appears twice. A null result can also mean the catalogue
        // has not been fetched yet.
        for (GiftInfo gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Returns the raw envelope without unwrapping, so the caller checks isSuccess and reads
     * getUserBackpackVos itself.
     */
    public Single<ServiceResult<Backpack>> requestKnapGiftInfos() {
        return api().getBackpack(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket());
    }

    /**
     * Sends the whole backpack to one user in a room.
     */
    public Single<ServiceResult<Object>> sendBackpackAllIn(int giftType, long targetUid, long roomUid, String msg) {
        // Returns the raw envelope, as the backpack request does, with no balance check.
        return api().sendAllIn(giftType, targetUid, roomUid, msg, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket());
    }

    /**
     * Sends the gift a message awarded (a whole-mic prize) to each of the users.
     */
    public Single<ServiceResult<Object>> sendWholeMicroGift(ChatRoomMessage message, List<Long> targetUids, long roomUid, String msg) {
        // The message's attachment must be a GiftAttachment, or the cast throws ClassCastException
        // before any request is made.
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        // backpack is always false here. The request is subscribed on the IO scheduler with no
        // observeOn, so callers must switch threads themselves before touching views.
        return api().sendWholeMicro(attachment.getGiftReceiveInfo().getGiftId(), attachment.getGiftReceiveInfo().getGiftNum(),
                join(targetUids), roomUid, msg, false, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends giftNum of a gift to one user in a room, from the backpack or for gold; too little gold
     * fails with BalanceNotEnoughExeption.
     */
    public Single<Object> sendRoomGift(int giftId, int giftNum, long targetUid, long roomUid, String msg, boolean backpack) {
        return checkBalance(api().sendGift(giftId, giftNum, targetUid, roomUid, msg, backpack, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()));
    }

    /**
     * Sends giftNum of a gift to each of the users (the whole mic), as sendRoomGift.
     */
    public Single<Object> sendRoomMultiGift(int giftId, int giftNum, List<Long> targetUids, long roomUid, String msg, boolean backpack) {
        return checkBalance(api().sendWholeMicro(giftId, giftNum, join(targetUids), roomUid, msg, backpack, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket()));
    }

    private static Single<Object> checkBalance(Single<ServiceResult<Object>> send) {
        // The check runs on the raw envelope, before singleMainResult unwraps it. For example, a
        // reply with code 2103 and message m fails with BalanceNotEnoughExeption(m), while any
        // other reply passes on unchanged.
        return send.flatMap(result -> result.getCode() == 2103
                ? Single.<ServiceResult<Object>>error(new BalanceNotEnoughExeption(result.getMessage()))
                : Single.just(result))
                .compose(RxHelper.singleMainResult());
    }

    private static String join(List<Long> targetUids) {
        // Builds a comma-separated list with no trailing comma: [11, 22, 33] gives "11,22,33", an
        // empty list adds no uids, and a null element is written as "null".
        StringBuilder uids = new StringBuilder();
        for (Long uid : targetUids) {
            uids.append(uids.length() > 0 ? "," : "").append(uid);
        }
        return uids.toString();
    }

    /**
     * The data part of the backpack reply: the list of owned gifts, or null if the reply had none.
     */
    public static class Backpack {
        private List<GiftInfo> userBackpackVos;

        public List<GiftInfo> getUserBackpackVos() {
            return userBackpackVos;
        }
    }

    /**
     * Retrofit endpoints; the whole-mic call takes the uids as one comma-joined String field built
     * by join.
     */
    private interface Api {
        @GET("gift/list")
        Single<ServiceResult<List<GiftInfo>>> getGiftList();

        @GET("gift/backpack")
        Single<ServiceResult<Backpack>> getBackpack(@Query("uid") long uid, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("gift/sendAllIn")
        Single<ServiceResult<Object>> sendAllIn(@Field("giftType") int giftType, @Field("targetUid") long targetUid, @Field("roomUid") long roomUid,
                                               @Field("msg") String msg, @Field("uid") long uid, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("gift/send")
        Single<ServiceResult<Object>> sendGift(@Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("targetUid") long targetUid,
                                               @Field("roomUid") long roomUid, @Field("msg") String msg, @Field("backpack") boolean backpack,
                                               @Field("uid") long uid, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("gift/sendWholeMicro")
        Single<ServiceResult<Object>> sendWholeMicro(@Field("giftId") int giftId, @Field("giftNum") int giftNum, @Field("targetUids") String targetUids,
                                                    @Field("roomUid") long roomUid, @Field("msg") String msg, @Field("backpack") boolean backpack,
                                                    @Field("uid") long uid, @Field("ticket") String ticket);
    }
}
