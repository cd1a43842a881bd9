package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * The voice room of a room owner (extra "roomUid").
 */
public class AVRoomActivity extends BaseActivity {

    public static void start(Context context, long roomUid) {
        context.startActivity(new Intent(context, AVRoomActivity.class).putExtra("roomUid", roomUid));
    }
}
