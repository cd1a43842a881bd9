/*
 * Hosts a PersonalHomepageUserInfoFragment in android.R.id.content for the "uid" extra and listens
 * for its family taps. start is the way to open it with that extra set.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;

/**
 * A user's homepage (extra "uid"): hosts its sections; a tap on the family opens the family's
 * home.
 */
public class UserInfoActivity extends BaseActivity implements FamilyListener {

    public static void start(Context context, long uid) {
        context.startActivity(new Intent(context, UserInfoActivity.class).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of being added a second time.
        PersonalHomepageUserInfoFragment fragment =
                (PersonalHomepageUserInfoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            // A missing extra gives uid 0.
            fragment = PersonalHomepageUserInfoFragment.newInstance(getIntent().getLongExtra("uid", 0));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        // Set on every creation, for a restored fragment as well as a new one, so taps reach this
        // activity instance.
        fragment.setFamilyListener(this);
    }

    @Override
    public void onFamilyClick(String familyId) {
        FamilyHomeActivity.start(this, familyId);
    }
}
