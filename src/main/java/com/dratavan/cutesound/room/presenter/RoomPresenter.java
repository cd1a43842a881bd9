/*
 * Asks AvRoomModel to open a room and, on success, passes the returned uid to the view's openRoom.
 * This presenter never calls showLoading, yet both outcomes call dismissLoading.
 */
package com.dratavan.cutesound.room.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.room.view.RoomView;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

public class RoomPresenter extends BaseMvpPresenter<RoomView> {

    /**
     * Opens the signed-in user's own room on the server, then the view enters it; a failure is
     * toasted.
     */
    public void requestOpenRoom() {
        AvRoomModel.get().openRoom().compose(bindToLifecycle()).subscribe(uid -> {
            getMvpView().dismissLoading();
            getMvpView().openRoom(uid);
        }, e -> {
            getMvpView().dismissLoading();
            getMvpView().toast(e.getMessage());
        });
    }
}
