/*
 * Keeps the friend list as a set of account strings so isMyFriend can answer at once. loadFriends
 * fetches the uids and replaces the set. Until a load succeeds the set is empty, and every check
 * returns false.
 */
package com.dratavan.xchat_android_core.im.friend;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The signed-in user's friends (users who follow each other), kept once fetched.
 */
public class IMFriendModel extends BaseModel {

    private static final IMFriendModel INSTANCE = new IMFriendModel();

    /**
     * Replaced whole rather than changed in place, so readers on any thread see either the old set
     * or the new one; volatile makes the swap visible.
     */
    private volatile Set<String> friends = Collections.emptySet();

    public static IMFriendModel get() {
        return INSTANCE;
    }

    public boolean isMyFriend(String account) {
        return friends.contains(account);
    }

    /**
     * Fetches the friends and keeps their accounts.
     */
    public Single<List<Long>> loadFriends() {
        // The uid is read when loadFriends is called, not when the Single is subscribed, and
        // nothing is fetched until it is subscribed.
        return RetrofitFactory.create(Api.class).getFriends(AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(list -> {
                    Set<String> accounts = new HashSet<>();
                    for (Long uid : list) {
                        // Accounts are strings, so uid 1001 is kept as "1001" to match what
                        // isMyFriend is given.
                        accounts.add(String.valueOf(uid));
                    }
                    // Friends missing from the new answer are dropped, since the old set is not
                    // merged in.
                    friends = accounts;
                });
    }

    private interface Api {
        @GET("fans/friends")
        Single<ServiceResult<List<Long>>> getFriends(@Query("uid") long uid);
    }
}
