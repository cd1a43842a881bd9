/*
 * Checks BannerPagerAdapter on its own. One banner with skipType 2 and skipUri "100001" must open
 * AVRoomActivity with that uid as a long when clicked, and setBanners(null) must leave an empty
 * adapter. TurnplateRankActivity serves only as a host, giving the adapter a context that can
 * start activities.
 */
package com.dratavan.cutesound.room.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.google.gson.Gson;
import com.mellador.siyu.wheelsurf.activity.TurnplateRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerPagerAdapterTest {

    @Test
    public void bannerOpensWhereItPointsAndEmptiesOnNull() {
        Activity activity = Robolectric.setupActivity(TurnplateRankActivity.class);
        List<BannerInfo> banners = new ArrayList<>();
        banners.add(new Gson().fromJson("{\"bannerPic\":\"http://127.0.0.1/b.png\",\"skipType\":2,\"skipUri\":\"100001\"}", BannerInfo.class));
        BannerPagerAdapter adapter = new BannerPagerAdapter(banners, activity, true);
        // getView builds the page for position 0 into a throwaway FrameLayout; its click goes
        // straight to the host's started-intent queue.
        adapter.getView(new FrameLayout(activity), 0).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // The string skipUri arrives as the long extra "roomUid".
        assertEquals(100001L, room.getLongExtra("roomUid", 0));
        // null is taken as no banners, giving a count of 0 rather than an exception.
        adapter.setBanners(null);
        assertEquals(0, adapter.getCount());
    }
}
