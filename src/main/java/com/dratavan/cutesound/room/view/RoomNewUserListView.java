/*
 * View callbacks for a loaded new-user page or a failure, each flagged as refresh or append.
 */
package com.dratavan.cutesound.room.view;

import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;

import java.util.List;

public interface RoomNewUserListView {

    void showNewUsers(List<RoomNewUserInfo> list, boolean isRefresh);

    void showLoadError(boolean isRefresh);
}
