/*
 * Keeps the state of one bank-card payment: the card the user picked and the order last placed.
 * requestOrder stores the server's order, whose number the caller then passes to unionPayResult to
 * learn whether it was paid; getBankCards lists the cards to pick from.
 */
package com.dratavan.xchat_android_core.pay.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Bank-card payment: the user's cards, the pending order and its result.
 */
public class UnionPayModel extends BaseModel {

    private static final UnionPayModel INSTANCE = new UnionPayModel();

    /**
     * Held for the payment in progress; it is set from outside and not read in this class.
     */
    private BankCardBean selectedBankInfo;
    /**
     * Replaced by each successful requestOrder; a failed request leaves the previous order in
     * place.
     */
    private UnionPayOrder unionPayOrder;

    public static UnionPayModel getInstance() {
        return INSTANCE;
    }

    public void setSelectedBankInfo(BankCardBean selectedBankInfo) {
        this.selectedBankInfo = selectedBankInfo;
    }

    public UnionPayOrder getUnionPayOrder() {
        return unionPayOrder;
    }

    /**
     * Places an order for the product on the calling thread and keeps it as the pending one.
     */
    public Single<UnionPayOrder> requestOrder(String chargeProdId, String payChannel) {
        return RetrofitFactory.create(Api.class).order(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(),
                chargeProdId, payChannel)
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(order -> unionPayOrder = order);
    }

    /**
     * The order's state: 200 paid, 30014 failed, anything else not settled yet.
     */
    public Single<ServiceResult> unionPayResult(String orderNo) {
        // The ServiceResult is answered untransformed, so the caller reads its code itself.
        return RetrofitFactory.create(Api.class).result(orderNo);
    }

    public Single<List<BankCardBean>> getBankCards() {
        return RetrofitFactory.create(Api.class).bankCards(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        /**
         * All three calls are GETs with their arguments in the query string; the result lookup
         * goes by order number alone, with no uid or ticket.
         */
        @GET("unionpay/order")
        Single<ServiceResult<UnionPayOrder>> order(@Query("uid") long uid, @Query("ticket") String ticket,
                                                   @Query("chargeProdId") String chargeProdId,
                                                   @Query("payChannel") String payChannel);

        @GET("unionpay/result")
        Single<ServiceResult> result(@Query("orderNo") String orderNo);

        @GET("bankcard/list")
        Single<ServiceResult<List<BankCardBean>>> bankCards(@Query("uid") long uid, @Query("ticket") String ticket);
    }
}
