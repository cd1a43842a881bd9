/*
 * Shows a list of picture urls full screen in a pager, one page each. start packs the urls and the
 * starting position into the intent and launches with a scale-up animation from the tapped view,
 * and onCreate reads the same two extras back, so their names must match in both places.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.base.BaseActivity;
import com.mellador.siyu.circle.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * Pictures one page each, opened at position and grown from the tapped view; a tap closes.
 */
public class PreviewPhotoActivity extends BaseActivity {

    public static void start(Context context, View view, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class).putStringArrayListExtra("urls", urls)
                .putExtra("position", position);
        // The animation grows from the whole bounds of view, so view should already be laid out;
        // with width and height 0 it starts from a point.
        ActivityCompat.startActivity(context, intent,
                ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, getIntent().getStringArrayListExtra("urls"));
        adapter.setOnPageClickListener(v -> finish());
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(adapter);
        // Set after the adapter because the pager clamps the item to the adapter's count; a
        // missing extra opens at page 0.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(pager);
    }
}
