/*
 * Holds only a launcher that starts this activity with the password kind in the int extra "type",
 * passed through unchecked.
 */
package com.dratavan.cutesound.ui.setting;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: setting a password (extra "type", 3 the payment password) is not in this
 * part of the app.
 */
public class ModifyPwdActivity extends BaseActivity {

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, ModifyPwdActivity.class).putExtra("type", type));
    }
}
