/*
 * Fetches the home and find pages' data from the server through a private Retrofit interface and
 * hands each answer back as a Single. Each public call maps to one GET and passes through
 * RxHelper, which turns the ServiceResult into its payload, as the return types show. loadTabs is
 * the one blocking call. It stores the tab list in a field that getmTabInfoList reads, so a caller
 * sees tabs only after loadTabs has returned successfully. No other result is kept.
 */
package com.dratavan.xchat_android_core.home;

import android.util.Log;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.NewHomeInfo;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.home.bean.RoomRecommendInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The home page's data: room tabs, the recommend sections, rooms by page, new users, the find
 * page's banners and star families. Answers come on the main thread.
 */
public class HomeModel extends BaseModel {

    /**
     * One shared instance, built when the class loads; get() always returns it.
     */
    private static final HomeModel INSTANCE = new HomeModel();

    /**
     * Written by loadTabs on whatever thread calls it and read from others, so volatile makes the
     * new list visible without locking. A failed load leaves the earlier value, which is null at
     * first.
     */
    private volatile ArrayList<TabInfo> tabInfoList;

    public static HomeModel get() {
        return INSTANCE;
    }

    /**
     * The server's room tabs, null until loadTabs got them.
     */
    public ArrayList<TabInfo> getmTabInfoList() {
        return tabInfoList;
    }

    /**
     * Fetches the room tabs on the calling thread (at start, before the home page shows).
     */
    public void loadTabs() {
        // blockingGet holds the calling thread until the server answers. Errors it rethrows are
        // logged below and never reach the caller.
        try {
            tabInfoList = api().getTabs().compose(RxHelper.singleResult(false)).blockingGet();
        } catch (RuntimeException e) {
            Log.e("HomeModel", "tabs", e);
        }
    }

    public Single<List<RoomRecommendInfo>> getRoomHomeInfo() {
        // Nothing of the answer is kept in the model; each call goes to the server again.
        return api().getRoomHomeInfo().compose(RxHelper.singleMainResult());
    }

    public Single<NewHomeInfo> getNewHomeData(int page, int pageSize) {
        return api().getNewHomeData(page, pageSize).compose(RxHelper.singleMainResult());
    }

    public Single<List<HomeItem>> getNewMainDataByTab(int tabId, int page, int pageSize) {
        // The server's list is typed List<HomeRoom>. Copying it into a new ArrayList<HomeItem>
        // widens the element type without a cast, and every item is still a HomeRoom at run time.
        return api().getNewMainDataByTab(tabId, page, pageSize).compose(RxHelper.singleMainResult())
                .map(ArrayList<HomeItem>::new);
    }

    /**
     * gender 0 all, 1 male, 2 female; newest first.
     */
    public Single<List<RoomNewUserInfo>> getNewUsers(int gender, int page, int pageSize) {
        return api().getNewUsers(gender, page, pageSize).compose(RxHelper.singleMainResult());
    }

    /**
     * The banners of a slot ("find": the find page).
     */
    public Single<List<BannerInfo>> getBanners(String slot) {
        return api().getBanners(slot).compose(RxHelper.singleMainResult());
    }

    public Single<List<FamilyInfo>> getStarFamilies() {
        return api().getStarFamilies().compose(RxHelper.singleMainResult());
    }

    /**
     * Asks RetrofitFactory for the service on each call, so the methods above share no request
     * state.
     */
    private static Api api() {
        return RetrofitFactory.create(Api.class);
    }

    /**
     * Each method is one GET under home/, and the query names must match the server's parameter
     * names exactly.
     */
    private interface Api {
        @GET("home/tabs")
        Single<ServiceResult<ArrayList<TabInfo>>> getTabs();

        @GET("home/recommend")
        Single<ServiceResult<List<RoomRecommendInfo>>> getRoomHomeInfo();

        @GET("home/more")
        Single<ServiceResult<NewHomeInfo>> getNewHomeData(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("home/tabRooms")
        Single<ServiceResult<List<HomeRoom>>> getNewMainDataByTab(@Query("tabId") int tabId, @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

        @GET("home/newUsers")
        Single<ServiceResult<List<RoomNewUserInfo>>> getNewUsers(@Query("gender") int gender, @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

        @GET("home/banners")
        Single<ServiceResult<List<BannerInfo>>> getBanners(@Query("slot") String slot);

        @GET("home/families")
        Single<ServiceResult<List<FamilyInfo>>> getStarFamilies();
    }
}
