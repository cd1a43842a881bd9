/*
 * Fetches a user's family through RetrofitFactory and caches the result in a singleton when that
 * user is the signed-in one. getMyFamily then answers from that cache without a request.
 */
package com.dratavan.xchat_android_core.family.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Families from the server; the signed-in user's own is kept.
 */
public class FamilyModel extends BaseModel {

    private static final FamilyModel INSTANCE = new FamilyModel();

    /**
     * Null until a fetch for the signed-in uid succeeds. It is volatile, so a write made on the
     * response thread is seen by readers on other threads.
     */
    private volatile FamilyInfo myFamily;

    public static FamilyModel Instance() {
        return INSTANCE;
    }

    public FamilyInfo getMyFamily() {
        return myFamily;
    }

    /**
     * The family the user is in, on the calling thread; an error when none. The signed-in
     * user's is kept for getMyFamily.
     */
    public Single<FamilyInfo> getUserFamily(long uid) {
        return RetrofitFactory.create(Api.class).getUserFamily(uid)
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(info -> {
                    // The uid is compared when the reply arrives, so a fetch for another user
                    // never replaces the cached family.
                    if (uid == AuthModel.get().getCurrentUid()) {
                        myFamily = info;
                    }
                });
    }

    private interface Api {
        @GET("family/user")
        Single<ServiceResult<FamilyInfo>> getUserFamily(@Query("uid") long uid);
    }
}
