package com.dratavan.cutesound.decoration.view;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: the decoration store (extra "uid") is not in this part of the app.
 */
public class DecorationStoreActivity extends BaseActivity {

    public static void start(Context context, long uid) {
        context.startActivity(new Intent(context, DecorationStoreActivity.class).putExtra("uid", uid));
    }
}
