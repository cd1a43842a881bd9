/*
 * Sends a decoration as a gift through one form POST to decoration/give, signed with the current
 * user's uid and ticket, and returns the server's expiry time. The singleton's send picks the item
 * id by type. It then applies RxHelper.singleMainResult(), which turns the ServiceResult<Long>
 * into a plain Long. On success it calls PayModel's getMyRemoteWalletInfo.
 */
package com.dratavan.cutesound.decoration.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Gives a decoration, paid in gold by the signed-in user, to another user.
 */
public class GiftSender {

    private static final GiftSender INSTANCE = new GiftSender();

    public static GiftSender get() {
        return INSTANCE;
    }

    /**
     * Type 1 gives the head wear, 2 the car, 3 the background; answers the time (ms) until which
     * the target holds it, after the wallet is fetched again.
     */
    public Single<Long> send(int type, HeadWearInfo wearInfo, CarInfo carInfo, BgInfo bgInfo, String targetUid) {
        // Only the info that matches the type is read, so the other two may be null; for example,
        // type 2 reads only carInfo.getCarId(). Any type other than 1 or 2 falls through to
        // bgInfo.
        int id = type == 1 ? wearInfo.getHeadwearId() : type == 2 ? carInfo.getCarId() : bgInfo.getId();
        return RetrofitFactory.create(Api.class)
                .send(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), type, id, targetUid)
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(expire -> PayModel.get().getMyRemoteWalletInfo());
    }

    private interface Api {
        @FormUrlEncoded
        @POST("decoration/give")
        Single<ServiceResult<Long>> send(@Field("uid") long uid, @Field("ticket") String ticket, @Field("type") int type,
                                         @Field("id") int id, @Field("targetUid") String targetUid);
    }
}
