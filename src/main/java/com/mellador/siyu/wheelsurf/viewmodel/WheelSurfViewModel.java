/*
 * Wraps the wheel draw server endpoints as RxJava Singles. Most public methods build a form-field
 * map holding the current room uid from AvRoomDataManager and the logged-in uid from AuthModel,
 * often with the ticket too. They pass it through addFixedRoomUid, call the Retrofit interface and
 * unwrap the ServiceResult with an RxHelper transformer. loadPrizes also downloads every prize
 * image through Glide before it emits. drawPrize checks the result itself so it can map one error
 * code to a typed exception.
 */
package com.mellador.siyu.wheelsurf.viewmodel;

import android.content.Context;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.TurnTableAct;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMagicRankBean;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMessageBean;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfPrizeInfoBean;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfRecordBean;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfResultBean;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;
import com.mellador.siyu.wheelsurf.util.BitmapUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class WheelSurfViewModel extends BaseViewModel {

    /**
     * Each instance builds its own API proxy, so every fragment that creates this view model gets
     * a separate one.
     */
    public WheelSurfViewModel() {
        super();
        api = RetrofitFactory.create(WheelSurfApi.class);
    }

    public static int POOL_TYPE_ID = 14;

    /**
     * loadRecords sends only the page number, so paging stops correctly only if this matches the
     * number of records a full server page holds.
     */
    public static int PAGE_SIZE = 15;

    /**
     * Sent in place of the real room uid, but only while useFixedRoomUid is true.
     */
    private long fixedRoomUid = 90292314;

    /**
     * False by default, so requests carry the current room's uid.
     */
    private boolean useFixedRoomUid = false;

    private WheelSurfApi api;

    /*POST /turn/prizes 获取转盘奖品列表，并加载每个奖品的图片*/
    public Single<List<WheelSurfPrizeInfoBean>> loadPrizes(int poolType, Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("pricePoolType", poolType);
        // After unwrapping, map goes through the prizes one by one and blocks on Glide's
        // submit().get() until each image has loaded, then stores it as a bitmap. If any image
        // load fails, the exception ends the Single with an error instead of a list.
        return api.getPrizes(params)
                .compose(RxHelper.singleResult(false))
                .map(new Function<List<WheelSurfPrizeInfoBean>, List<WheelSurfPrizeInfoBean>>() {
                    @Override
                    public List<WheelSurfPrizeInfoBean> apply(List<WheelSurfPrizeInfoBean> beans) throws Exception {
                        for (WheelSurfPrizeInfoBean item : beans) {
                            item.setBitmap(BitmapUtils.drawableToBitmap(
                                    GlideApp.with(context)
                                            .load(item.getPrizeImgUrl())
                                            .submit()
                                            .get()));
                        }
                        return beans;
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /*POST /turn/turnTable 为转盘抽奖*/
    public Single<WheelSurfResultBean> drawPrize(int zhuanNum) {
        Map<String, Object> params = new HashMap<>();
        // The room uid comes from the current room, though addFixedRoomUid below may replace it.
        long roomUid = AvRoomDataManager.get().getRoomUid();
        AuthModel authModel = AuthModel.get();
        String ticket = authModel.getTicket();
        params.put("roomUid", roomUid);
        params.put("uid", authModel.getCurrentUid());
        params.put("ticket", ticket);
        params.put("isSendMsg", true);
        params.put("turnNum", zhuanNum);
        // This runs after roomUid has been put, so an override replaces the real value rather than
        // being replaced by it.
        addFixedRoomUid(params);
        return api.turnTable(params)
                .flatMap(new Function<ServiceResult<WheelSurfResultBean>, SingleSource<WheelSurfResultBean>>() {
                    @Override
                    public SingleSource<WheelSurfResultBean> apply(ServiceResult<WheelSurfResultBean> result) throws Exception {
                        // Success with null data falls through to the generic error. Code 2103
                        // becomes BalanceNotEnoughExeption so callers can tell it apart by type,
                        // and every other failure carries RxHelper's message.
                        if (result.isSuccess() && result.getData() != null) {
                            return Single.just(result.getData());
                        } else if (result.getCode() == 2103) {
                            return Single.error(new BalanceNotEnoughExeption("余额不足"));
                        } else {
                            return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * This writes roomUid even when the caller left it out, which happens in loadRecords for all
     * rooms.
     */
    private void addFixedRoomUid(Map<String, Object> params) {
        if (useFixedRoomUid) {
            params.put("roomUid", fixedRoomUid);
        }
    }

    /*POST /allrank/getTurnRank 魔法榜*/
    public Single<WheelSurfMagicRankBean> loadMagicRank(int turnRankType) {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        AuthModel authModel = AuthModel.get();
        String ticket = authModel.getTicket();
        params.put("roomUid", roomUid);
        params.put("uid", authModel.getCurrentUid());
        params.put("turnRankType", turnRankType);
        params.put("dateType", 2);
        addFixedRoomUid(params);
        return api.getTurnRank(params)
                .compose(RxHelper.singleMainResult());
    }


    /*GET /turn/drawNotice 获取最新抽奖消息通知*/
    public Single<List<WheelSurfMessageBean>> loadDrawNotices() {
        return api.getDrawNotice()
                .compose(RxHelper.singleMainResult());
    }

    /*POST /turn/drawRecord 获取抽奖记录*/
    /*isAll   [true 为全房间 false 为 本房间]*/
    public Single<List<WheelSurfRecordBean>> loadRecords(boolean isAll, int page) {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        AuthModel authModel = AuthModel.get();
        String ticket = authModel.getTicket();
        if (!isAll) {
            params.put("roomUid", roomUid);
        }
        params.put("uid", authModel.getCurrentUid());
        params.put("ticket", ticket);
        // The page is passed as given; the record fragment starts counting at 1.
        params.put("page", page);
        addFixedRoomUid(params);
        return api.getDrawRecord(params)
                .compose(RxHelper.singleMainResult());
    }

    /*POST /turn/getMagicValue 获取奖池*/
    public Single<TurnTableAct> loadTurnTableAct() {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        params.put("roomUid", roomUid);
        AuthModel authModel = AuthModel.get();
        String ticket = authModel.getTicket();
        params.put("uid", authModel.getCurrentUid());
        params.put("ticket", ticket);
        addFixedRoomUid(params);
        return api.getMagicValue(params)
                .compose(RxHelper.singleMainResult());
    }


    /**
     * Retrofit turns the map entries of each form-encoded POST into form fields, and getDrawNotice
     * sends no parameters.
     */
    private interface WheelSurfApi {
        /*POST /turn/prizes 获取转盘奖品列表*/
        @FormUrlEncoded
        @POST("turn/prizes")
        Single<ServiceResult<List<WheelSurfPrizeInfoBean>>> getPrizes(@FieldMap Map<String, Object> params);

        /*POST /turn/turnTable 为转盘抽奖*/
        @FormUrlEncoded
        @POST("turn/turnTable")
        Single<ServiceResult<WheelSurfResultBean>> turnTable(@FieldMap Map<String, Object> params);

        /*POST /allrank/getTurnRank 榜*/
        @FormUrlEncoded
        @POST("allrank/getTurnRank")
        Single<ServiceResult<WheelSurfMagicRankBean>> getTurnRank(@FieldMap Map<String, Object> params);

        /*GET /turn/drawNotice 获取最新抽奖消息通知*/
        @GET("turn/drawNotice")
        Single<ServiceResult<List<WheelSurfMessageBean>>> getDrawNotice();

        /*POST /turn/drawRecord 获取抽奖记录*/
        @FormUrlEncoded
        @POST("turn/drawRecord")
        Single<ServiceResult<List<WheelSurfRecordBean>>> getDrawRecord(@FieldMap Map<String, Object> params);

        /*POST /turn/getMagicValue 获取奖池*/
        @FormUrlEncoded
        @POST("turn/getMagicValue")
        Single<ServiceResult<TurnTableAct>> getMagicValue(@FieldMap Map<String, Object> params);

    }

}
