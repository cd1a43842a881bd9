/*
 * Gives room fragments three hooks that the room screen may call. Each does nothing here, so a
 * subclass overrides only the ones it needs and callers need no type checks.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.content.Intent;

import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;

import java.util.List;

/**
 * A part of the voice room that its host tells about a new room, the online count and the
 * room's activities.
 */
public class BaseRoomFragment extends BaseFragment {

    public void onNewIntent(Intent intent) {
    }

    public void showOnlineCount(int onlineCount) {
    }

    public void updateActionDialogs(List<ActionDialogInfo> actionDialogInfos) {
    }
}
