/*
 * Builds room menu entries as ButtonItem pairs of a title and an action.
 */
package com.dratavan.cutesound.avroom;

import android.content.Context;
import android.widget.Toast;

import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;

/**
 * Entries of the room's more menu.
 */
public class RoomMenuItems {

    /**
     * Reports the room to the server.
     */
    public static ButtonItem createReportItem(Context context, String title, long roomUid) {
        // The report request runs each time the item's action is invoked, not when the item is
        // built. The server's reply text, or the error's message on failure, is shown as a toast
        // with the given context.
        return new ButtonItem(title, () -> AvRoomModel.get().reportRoom(roomUid).subscribe(
                text -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show(),
                e -> Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show()));
    }
}
