package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: a family's home (extra "familyId") is not in this part of the app.
 */
public class FamilyHomeActivity extends BaseActivity {

    public static void start(Context context, String familyId) {
        context.startActivity(new Intent(context, FamilyHomeActivity.class).putExtra("familyId", familyId));
    }
}
