package com.dratavan.cutesound.decoration.view;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * The decoration store of a user (extra "uid"; its screen is not in this code).
 */
public class DecorationStoreActivity extends BaseActivity {

    public static void start(Context context, long uid) {
        context.startActivity(new Intent(context, DecorationStoreActivity.class).putExtra("uid", uid));
    }
}
