/*
 * Starts the public chat hall screen from any context with a plain intent that carries no extras.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * The public chat hall's screen (not in this code).
 */
public class PublicChatHallHomeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublicChatHallHomeActivity.class));
    }
}
