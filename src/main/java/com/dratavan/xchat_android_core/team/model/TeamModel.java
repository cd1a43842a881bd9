/*
 * Loads the signed-in user's team from family/user and keeps the last one loaded in a volatile
 * field; getCurrentTeamInfo reads that field and is null until a load has succeeded.
 */
package com.dratavan.xchat_android_core.team.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The signed-in user's team (family) with the user's role in it.
 */
public class TeamModel extends BaseModel {

    private static final TeamModel INSTANCE = new TeamModel();

    /**
     * volatile because doOnSuccess may write it on another thread while other threads read it.
     */
    private volatile TeamInfo currentTeamInfo;

    public static TeamModel get() {
        return INSTANCE;
    }

    public TeamInfo getCurrentTeamInfo() {
        return currentTeamInfo;
    }

    /**
     * Fetches and keeps the signed-in user's team, on the calling thread.
     */
    public Single<TeamInfo> loadCurrentTeamInfo() {
        // Unwrapped with singleResult(false); a failed load leaves the kept team unchanged, and
        // nothing is kept until the caller subscribes.
        return RetrofitFactory.create(Api.class).getUserTeam(AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleResult(false))
                .doOnSuccess(info -> currentTeamInfo = info);
    }

    private interface Api {
        @GET("family/user")
        Single<ServiceResult<TeamInfo>> getUserTeam(@Query("uid") long uid);
    }
}
