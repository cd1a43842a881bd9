/*
 * Starts the room settings screen with the whole RoomInfo in the extra "roomInfo". putExtra
 * accepts it only as a Serializable or a Parcelable, so RoomInfo must stay one of those.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * A room's settings (extra "roomInfo"); its screen is not in this code.
 */
public class RoomSettingActivity extends BaseActivity {

    public static void start(Context context, RoomInfo roomInfo) {
        context.startActivity(new Intent(context, RoomSettingActivity.class).putExtra("roomInfo", roomInfo));
    }
}
