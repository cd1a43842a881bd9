/*
 * Dialog fragment listing the nicks of the current room's online users in a plain AlertDialog
 * list. The list adapter starts empty and is filled when AvRoomModel's request emits, so the
 * dialog can open before the names arrive. Errors are only printed.
 */
package com.dratavan.cutesound.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * A list of users: the current room's online users.
 */
public class ListDataDialog extends DialogFragment {

    public static ListDataDialog newOnlineUserListInstance(Activity activity) {
        // Returns a new dialog on every call.
        return new ListDataDialog();
    }

    public void show(FragmentManager manager) {
        // Shown under the fixed tag "online".
        show(manager, "online");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayAdapter<String> users = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        // ArrayAdapter.add notifies its list, so each name appears as it is added.
        AvRoomModel.get().getOnlineUsers(AvRoomDataManager.get().getRoomUid()).subscribe(list -> {
            for (UserInfo user : list) {
                users.add(user.getNick());
            }
        }, Throwable::printStackTrace);
        // A null click listener means tapping a name does nothing.
        return new AlertDialog.Builder(getContext()).setTitle("在线用户").setAdapter(users, null).create();
    }
}
