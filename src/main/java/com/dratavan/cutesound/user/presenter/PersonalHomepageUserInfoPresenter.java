/*
 * Each load method starts one or two independent requests and hands the answer to the matching
 * show method on the view; the methods can run in any order. Service calls go through call, which
 * unwraps the ServiceResult on the main thread and ties the subscription to the presenter's
 * lifecycle. User info comes from UserModel and the family from FamilyModel, each with its own
 * scheduling. Errors are only printed, except for the family, whose failure hides that section.
 */
package com.dratavan.cutesound.user.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.PersonalHomepageUserInfoView;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.MyCommentsBean;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.List;

import io.realm.RealmList;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads a user's homepage: album, signature and cars from the user's info, family, guards, gift
 * and magic walls, circle summary. Answers reach the view on the main thread while it lives.
 */
public class PersonalHomepageUserInfoPresenter extends BaseMvpPresenter<PersonalHomepageUserInfoView> {

    /**
     * singleMainResult turns a ServiceResult into its data; bindToLifecycle ends the subscription
     * together with the presenter's lifecycle.
     */
    private <T> Single<T> call(Single<ServiceResult<T>> request) {
        return request.compose(RxHelper.singleMainResult()).compose(bindToLifecycle());
    }

    /**
     * Asks RetrofitFactory for an Api proxy on every request.
     */
    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    public void loadUserPhotos(long uid) {
        // The true flag goes to getUserInfo unchanged. One user info answer fills three sections:
        // signature, photos and cars.
        UserModel.get().getUserInfo(uid, true).compose(bindToLifecycle()).subscribe(userInfo -> {
            getMvpView().showUserDesc(userInfo.getUserDesc());
            getMvpView().showPhotos(userInfo.getPrivatePhoto());
            getMvpView().showCars(userInfo.getCars());
        }, Throwable::printStackTrace);
    }

    public void loadFamilyInfo(long uid) {
        // Any failure, including having no family, calls hideFamily instead of printing the error.
        FamilyModel.Instance().getUserFamily(uid).compose(RxHelper.handleSchedulers()).compose(bindToLifecycle())
                .subscribe(getMvpView()::showFamily, e -> getMvpView().hideFamily());
    }

    public void loadRankList(long uid) {
        call(api().getGuardRank(uid)).subscribe(getMvpView()::showRank, Throwable::printStackTrace);
    }

    /**
     * Two separate requests: gifts and magics arrive independently, and one failing does not stop
     * the other.
     */
    public void loadGiftWall(long uid) {
        call(api().getGiftWall(uid)).subscribe(getMvpView()::showGifts, Throwable::printStackTrace);
        call(api().getMagicWall(uid)).subscribe(getMvpView()::showMagics, Throwable::printStackTrace);
    }

    /**
     * queryUid "" asks for the viewer's own circle.
     */
    public void loadCircle(String uid, String queryUid) {
        call(api().getCircleSummary(uid, queryUid)).subscribe(getMvpView()::showCircle, Throwable::printStackTrace);
    }

    /**
     * Paths are relative to RetrofitFactory's base URL, and every answer is wrapped in
     * ServiceResult.
     */
    private interface Api {
        @GET("user/guardRank")
        Single<ServiceResult<RealmList<UserRankInfo>>> getGuardRank(@Query("uid") long uid);

        @GET("user/giftWall")
        Single<ServiceResult<List<GiftWallInfo>>> getGiftWall(@Query("uid") long uid);

        @GET("user/magicWall")
        Single<ServiceResult<List<MagicInfo>>> getMagicWall(@Query("uid") long uid);

        @GET("circle/summary")
        Single<ServiceResult<MyCommentsBean>> getCircleSummary(@Query("uid") String uid, @Query("queryUid") String queryUid);
    }
}
