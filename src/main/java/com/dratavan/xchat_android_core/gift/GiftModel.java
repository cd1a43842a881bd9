package com.dratavan.xchat_android_core.gift;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The gift catalogue (kept once fetched).
 */
public class GiftModel extends BaseModel {

    private static final GiftModel INSTANCE = new GiftModel();

    private volatile List<GiftInfo> gifts = new ArrayList<>();

    public static GiftModel get() {
        return INSTANCE;
    }

    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * Fetches the catalogue and keeps it.
     */
    public Single<List<GiftInfo>> requestGiftInfos() {
        return api().getGiftList().compose(RxHelper.singleMainResult()).doOnSuccess(list -> gifts = list);
    }

    /**
     * The kept gift of this id, else null.
     */
    public GiftInfo findGiftInfoById(int giftId) {
        for (GiftInfo gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    private interface Api {
        @GET("gift/list")
        Single<ServiceResult<List<GiftInfo>>> getGiftList();
    }
}
