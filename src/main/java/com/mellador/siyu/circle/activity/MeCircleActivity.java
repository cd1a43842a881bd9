/*
 * Shows a user's posts by placing CircleListFragment, with type 6 and the user id, into the
 * activity's content view, with a title chosen by whether the posts are the user's own.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.base.BaseActivity;
import com.mellador.siyu.circle.detail.CircleListFragment;

/**
 * A user's posts (list type 6); the list itself tells the signed-in user's own.
 */
public class MeCircleActivity extends BaseActivity {

    public static void start(Context context, String uid, boolean mine) {
        // uid is sent as a string and parsed back to a long in onCreate, so it must hold decimal
        // digits.
        context.startActivity(new Intent(context, MeCircleActivity.class).putExtra("uid", uid).putExtra("mine", mine));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mine defaults to false, so an intent without it gets the other-user title.
        setTitle(getIntent().getBooleanExtra("mine", false) ? "我的圈圈" : "TA的圈圈");
        // Added only on a fresh start, so recreation does not stack a second list over the
        // restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    CircleListFragment.newInstance(6, Long.parseLong(getIntent().getStringExtra("uid")))).commit();
        }
    }
}
