/*
 * Starts the user's recommendation screen from any context with a plain intent that carries no
 * extras.
 */
package com.dratavan.cutesound.recommend;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * The user's recommendation cards (its screen is not in this code).
 */
public class MyRecommendActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyRecommendActivity.class));
    }
}
