/*
 * Fetches the signed-in user's wallet, the charge products and the withdrawal permission from the
 * server through Retrofit. getWalletInfo and minusGold are the only writers of the cached wallet,
 * and both post UpdateWalletInfoEvent so readers can call getCurrentWalletInfo again.
 * getMyLocalWalletInfo answers from the cache and falls back to getMyRemoteWalletInfo.
 */
package com.dratavan.xchat_android_core.pay;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The signed-in user's wallet: the server's balances and a cached copy.
 */
public class PayModel extends BaseModel {

    private static final PayModel INSTANCE = new PayModel();

    /**
     * Volatile because it is written on whichever thread a response arrives on and read from
     * others; null until the first successful fetch.
     */
    private volatile WalletInfo currentWalletInfo;

    public static PayModel get() {
        return INSTANCE;
    }

    public WalletInfo getCurrentWalletInfo() {
        return currentWalletInfo;
    }

    /**
     * Starts at once, whether or not the answer is subscribed: the wallet is cached as it arrives,
     * then answered on the main thread with UpdateWalletInfoEvent and GetWalletInfoEvent posted.
     */
    public Single<WalletInfo> getWalletInfo(long uid) {
        // Each call makes a new request; cache() shares its one result with the eager subscription
        // below and every later subscriber.
        Single<WalletInfo> wallet = RetrofitFactory.create(Api.class).getWalletInfo(uid, AuthModel.get().getTicket())
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(walletInfo -> currentWalletInfo = walletInfo)
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(walletInfo -> {
                    EventBus.getDefault().post(new UpdateWalletInfoEvent());
                    EventBus.getDefault().post(new GetWalletInfoEvent());
                })
                .cache();
        // Subscribing here is what starts the request; errors go to printStackTrace so an
        // unobserved failure is not left unhandled.
        wallet.subscribe(walletInfo -> {
        }, Throwable::printStackTrace);
        return wallet;
    }

    public Single<WalletInfo> getMyRemoteWalletInfo() {
        return getWalletInfo(AuthModel.get().getCurrentUid());
    }

    /**
     * The cached wallet, fetched when there is none.
     */
    public Single<WalletInfo> getMyLocalWalletInfo() {
        return currentWalletInfo != null ? Single.just(currentWalletInfo) : getMyRemoteWalletInfo();
    }

    /**
     * Whether the signed-in user may withdraw.
     */
    public Single<Boolean> getCashWhite() {
        return RetrofitFactory.create(Api.class).getCashWhite(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleResult(false));
    }

    /**
     * Lowers the cached gold after a spend the server has taken, without a refresh.
     */
    public void minusGold(int gold) {
        if (currentWalletInfo != null) {
            // Changes the cached object in place, so anyone holding it sees the new balance: 100.0
            // gold minus 30 leaves 70.0. The server is not told, and with no cache nothing is
            // posted.
            currentWalletInfo.goldNum -= gold;
            EventBus.getDefault().post(new UpdateWalletInfoEvent());
        }
    }

    public Single<List<ChargeBean>> getChargeList() {
        return RetrofitFactory.create(Api.class).getChargeList().compose(RxHelper.singleMainResult());
    }

    /**
     * Paths are resolved against the Retrofit base URL; uid and ticket travel in the query string.
     */
    private interface Api {
        @GET("purse/query")
        Single<ServiceResult<WalletInfo>> getWalletInfo(@Query("uid") long uid, @Query("ticket") String ticket);

        @GET("charge/list")
        Single<ServiceResult<List<ChargeBean>>> getChargeList();

        @GET("purse/cashWhite")
        Single<ServiceResult<Boolean>> getCashWhite(@Query("uid") long uid, @Query("ticket") String ticket);
    }
}
