/*
 * Keeps one process-wide account in a singleton. login posts phone and password, unwraps the reply
 * into an Account and swaps it in whole. The getters then read uid, ticket and third-party profile
 * from that account for other models' requests.
 */
package com.dratavan.xchat_android_core.auth;

import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Holds the signed-in account: every call that needs one sends its uid and ticket.
 */
public class AuthModel extends BaseModel {

    private static final AuthModel INSTANCE = new AuthModel();

    /**
     * Starts empty, so before a successful login the uid is 0 and the ticket and profile are null.
     */
    private Account account = new Account();

    public static AuthModel get() {
        return INSTANCE;
    }

    public long getCurrentUid() {
        return account.uid;
    }

    public String getTicket() {
        return account.ticket;
    }

    /**
     * The third-party profile of an account that signed in through a platform, else null.
     */
    public ThirdUserInfo getThirdUserInfo() {
        return account.thirdUserInfo;
    }

    /**
     * Signs in on the calling thread and keeps the account.
     */
    public Single<Long> login(String phone, String password) {
        return RetrofitFactory.create(Api.class).login(phone, password)
                .compose(RxHelper.singleResult(false))
                .map(account -> {
                    // The whole object is replaced, so uid, ticket and profile always come from
                    // the same reply. A failed login leaves the previous account in place.
                    this.account = account;
                    return account.uid;
                });
    }

    private static class Account {
        long uid;
        String ticket;
        ThirdUserInfo thirdUserInfo;
    }

    private interface Api {
        @FormUrlEncoded
        @POST("acc/login")
        Single<ServiceResult<Account>> login(@Field("phone") String phone, @Field("password") String password);
    }
}
