package com.dratavan.cutesound.decoration.view;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: picking a friend to share with (its screen is not in this code). Its result
 * carries "type" (the request code), "EXTRA_TARGET_UID" and "EXTRA_SESSION_TYPE".
 */
public class SelectFriendActivity extends BaseActivity {

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), SelectFriendActivity.class)
                .putExtra("type", requestCode), requestCode);
    }
}
