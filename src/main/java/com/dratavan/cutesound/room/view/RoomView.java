/*
 * Callbacks RoomPresenter drives: loading indicator, opening a room by uid, toasts.
 */
package com.dratavan.cutesound.room.view;

/**
 * The home tabs screen as its presenter sees it.
 */
public interface RoomView {

    void showLoading(String text);

    void dismissLoading();

    void openRoom(long uid);

    void toast(String message);
}
