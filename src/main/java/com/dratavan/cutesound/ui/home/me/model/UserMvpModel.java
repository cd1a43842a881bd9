/*
 * Builds the Retrofit service for the me screens' user requests. Each getUserService call asks
 * RetrofitFactory for a service, and isBindPhone sends the uid as a query parameter to
 * user/isBindPhone.
 */
package com.dratavan.cutesound.ui.home.me.model;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user calls of the "me" screens.
 */
public class UserMvpModel {

    public UserService getUserService() {
        return RetrofitFactory.create(UserService.class);
    }

    public interface UserService {
        /**
         * Success when the user has bound a phone.
         */
        @GET("user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String uid);
    }
}
