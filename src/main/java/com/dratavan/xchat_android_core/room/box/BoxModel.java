/*
 * Talks to the box endpoints for the signed-in user: each public call builds a Retrofit request
 * with the current uid and ticket where the server needs them and, for most calls, unwraps the
 * ServiceResult through RxHelper. openBox and getBoxAct also send the room owner uid that
 * AvRoomDataManager holds. getPrizeRecord and getJackpot hand back the raw ServiceResult. animOpen
 * is a flag kept only in memory.
 */
package com.dratavan.xchat_android_core.room.box;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMessageBean;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The gold boxes (type 1 normal, 2 diamond) and the activities around them; answers come on the
 * main thread.
 */
public class BoxModel extends BaseModel {

    /**
     * Single shared instance, created when the class loads; get() always returns it.
     */
    private static final BoxModel INSTANCE = new BoxModel();

    /**
     * Starts true and lives only in this field, so it is back to true whenever the process
     * restarts.
     */
    private boolean animOpen = true;

    public static BoxModel get() {
        return INSTANCE;
    }

    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * uid() and ticket() are read afresh on every call, so requests made after an account switch
     * carry the new values.
     */
    private static long uid() {
        return AuthModel.get().getCurrentUid();
    }

    private static String ticket() {
        return AuthModel.get().getTicket();
    }

    /**
     * Unwraps with RxHelper.singleResult(false) instead of singleMainResult, unlike most calls
     * here; both turn the ServiceResult into its data.
     */
    public Single<KeyInfo> getKeyInfo(int type) {
        return api().getKeyInfo(type, uid(), ticket()).compose(RxHelper.singleResult(false));
    }

    public Single<List<WheelSurfMessageBean>> getDrawNotice(int type) {
        return api().getDrawNotice(type).compose(RxHelper.singleMainResult());
    }

    /**
     * The activities of the box type in the user's current room.
     */
    public Single<BoxActInfo> getBoxAct(int type) {
        // The roomUid is read from AvRoomDataManager at call time, so the request carries whatever
        // room that manager holds then.
        return api().getBoxAct(type, AvRoomDataManager.get().getRoomUid(), uid(), ticket()).compose(RxHelper.singleMainResult());
    }

    /**
     * Opens count boxes with keys, then gold; sendMsg tells the room about big prizes. Too little
     * gold fails with BalanceNotEnoughExeption.
     */
    public Single<OpenBoxResult> openBox(int type, int count, boolean sendMsg) {
        // The flatMap sees the raw ServiceResult before compose unwraps it, so code 2103 can
        // become BalanceNotEnoughExeption with the server's message; any other result passes
        // through unchanged to be unwrapped.
        return api().openBox(type, count, sendMsg, AvRoomDataManager.get().getRoomUid(), uid(), ticket())
                .flatMap(result -> result.getCode() == 2103
                        ? Single.<ServiceResult<OpenBoxResult>>error(new BalanceNotEnoughExeption(result.getMessage()))
                        : Single.just(result))
                .compose(RxHelper.singleMainResult());
    }

    public Single<BoxCritActInfo> getBoxCritActInfo() {
        return api().getBoxCritActInfo().compose(RxHelper.singleMainResult());
    }

    /**
     * Unwrapped like getKeyInfo; the answer holds the URL of the rule page.
     */
    public Single<RuleInfo> getRule() {
        return api().getRule().compose(RxHelper.singleResult(false));
    }

    /**
     * A page of the user's prizes, newest first ("time") or most worth first ("worth").
     */
    public Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String type, long uid) {
        // No compose is applied, so the caller must check the result code and choose threads; uid
        // is sent as given, while the ticket is always the signed-in user's.
        return api().getPrizeRecord(page, pageSize, type, uid, ticket());
    }

    /**
     * The prizes a box type can give.
     */
    public Single<ServiceResult<List<PrizeInfo>>> getJackpot(int type) {
        // Also raw and unscheduled: the caller checks the code and picks the threads.
        return api().getJackpot(type);
    }

    public boolean isAnimOpen() {
        return animOpen;
    }

    public void setAnimOpen(boolean animOpen) {
        this.animOpen = animOpen;
    }

    /**
     * Key state for a box type as parsed from JSON; with no setters, instances stay as parsed.
     */
    public static class KeyInfo {
        private int keyPrice;
        private int keyNum;

        public int getKeyPrice() {
            return keyPrice;
        }

        public int getKeyNum() {
            return keyNum;
        }
    }

    /**
     * Holds only the rule page URL from box/rule.
     */
    public static class RuleInfo {
        private String ruleUrl;

        public String getRuleUrl() {
            return ruleUrl;
        }
    }

    private interface Api {
        @GET("box/keyInfo")
        Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("type") int type, @Query("uid") long uid, @Query("ticket") String ticket);

        @GET("box/drawNotice")
        Single<ServiceResult<List<WheelSurfMessageBean>>> getDrawNotice(@Query("type") int type);

        @GET("box/act")
        Single<ServiceResult<BoxActInfo>> getBoxAct(@Query("type") int type, @Query("roomUid") long roomUid, @Query("uid") long uid, @Query("ticket") String ticket);

        @FormUrlEncoded
        @POST("box/open")
        Single<ServiceResult<OpenBoxResult>> openBox(@Field("type") int type, @Field("count") int count, @Field("sendMsg") boolean sendMsg,
                                                     @Field("roomUid") long roomUid, @Field("uid") long uid, @Field("ticket") String ticket);

        @GET("box/critAct")
        Single<ServiceResult<BoxCritActInfo>> getBoxCritActInfo();

        @GET("box/rule")
        Single<ServiceResult<RuleInfo>> getRule();

        @GET("box/prizeRecord")
        Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@Query("page") int page, @Query("pageSize") int pageSize, @Query("type") String type,
                                                              @Query("uid") long uid, @Query("ticket") String ticket);

        @GET("box/jackpot")
        Single<ServiceResult<List<PrizeInfo>>> getJackpot(@Query("type") int type);
    }
}
