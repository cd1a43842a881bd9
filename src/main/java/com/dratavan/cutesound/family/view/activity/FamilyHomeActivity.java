/*
 * Launches a family's home screen from any context, passing the family id as the string extra
 * "familyId".
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * A family's home page (extra "familyId"; its screen is not in this code).
 */
public class FamilyHomeActivity extends BaseActivity {

    public static void start(Context context, String familyId) {
        context.startActivity(new Intent(context, FamilyHomeActivity.class).putExtra("familyId", familyId));
    }
}
