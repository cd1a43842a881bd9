/*
 * Opens one post by id: start puts the id in the intent, and onCreate builds a bare FrameLayout
 * with id R.id.aas and places CircleDetailFragment into it. The fragment is added only on a fresh
 * start, and after recreation the fragment manager restores it into the same container.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dratavan.cutesound.base.BaseActivity;
import com.mellador.cool.R;
import com.mellador.siyu.circle.detail.CircleDetailFragment;

/**
 * A post's screen: holds CircleDetailFragment in the view aas, which its sort menu dims.
 */
public class CircleDetailActivity extends BaseActivity {

    public static void start(Context context, String circleId) {
        // The id travels as the "circleId" string extra, the key onCreate reads back.
        context.startActivity(new Intent(context, CircleDetailActivity.class).putExtra("circleId", circleId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container needs this id because the transaction adds the fragment by it and
        // restoration looks it up again.
        content.setId(R.id.aas);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.aas, CircleDetailFragment.newInstance(getIntent().getStringExtra("circleId"))).commit();
        }
    }
}
