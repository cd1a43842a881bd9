/*
 * Pages new users from HomeModel under the current gender filter, 0 by default, and passes each
 * page to the view as a refresh or an append.
 */
package com.dratavan.cutesound.room.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.room.view.RoomNewUserListView;
import com.dratavan.xchat_android_core.home.HomeModel;

/**
 * New users by pages of 15 under a gender filter (0 all, 1 male, 2 female).
 */
public class RoomNewUserListPresenter extends BaseMvpPresenter<RoomNewUserListView> {

    private int page = 1;
    private int gender;

    /**
     * A refresh loads the first page, else the next one.
     */
    public void loadData(boolean isRefresh) {
        int next = isRefresh ? 1 : page + 1;
        HomeModel.get().getNewUsers(gender, next, 15).compose(bindToLifecycle()).subscribe(list -> {
            // page advances only on success, so a failed load-more asks for the same page again;
            // for example, page 3 requests 4 and keeps 3 if that fails.
            page = next;
            getMvpView().showNewUsers(list, isRefresh);
        }, e -> getMvpView().showLoadError(isRefresh));
    }

    public void setGenderFilter(int gender) {
        this.gender = gender;
        loadData(true);
    }
}
