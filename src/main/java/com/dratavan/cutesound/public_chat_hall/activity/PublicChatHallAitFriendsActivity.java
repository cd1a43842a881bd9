package com.dratavan.cutesound.public_chat_hall.activity;

import android.app.Activity;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: picking friends to @ (its screen is not in this code); the picks come back
 * as an AitFriendsEvent.
 */
public class PublicChatHallAitFriendsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PublicChatHallAitFriendsActivity.class));
    }
}
