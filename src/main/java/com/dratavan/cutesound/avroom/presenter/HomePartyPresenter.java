/*
 * Presenter for the voice room's activity: it resets a flag in the shared room data and opens user
 * profiles from the attached activity.
 */
package com.dratavan.cutesound.avroom.presenter;

import android.app.Activity;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.utils.LongParser;

/**
 * The voice room's presenter.
 */
public class HomePartyPresenter extends BaseMvpPresenter<Activity> {

    /**
     * Forgets the energy bottle the user had open.
     */
    public void clearDragonState() {
        AvRoomDataManager.get().haveStartDragon = false;
    }

    /**
     * Shows the user on a mic position.
     */
    public void showMicMemberInfo(int micPosition, String account, boolean isGift) {
        // The account string is parsed to a long id for the profile screen.
        Navigator.openUserInfo(getMvpView(), LongParser.parseLong(account));
    }
}
