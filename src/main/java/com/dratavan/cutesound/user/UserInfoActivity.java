package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * A user's homepage (extra "uid").
 */
public class UserInfoActivity extends BaseActivity {

    public static void start(Context context, long uid) {
        context.startActivity(new Intent(context, UserInfoActivity.class).putExtra("uid", uid));
    }
}
