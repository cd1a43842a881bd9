package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.room.widget.DotIndicator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoCallerWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabTitlesReportTheirIndexAndRaiseTheLine() {
        TabTitleNavigatorAdapter adapter = new TabTitleNavigatorAdapter(context,
                Arrays.asList(new TabInfo(1, "娱乐"), new TabInfo(2, "音乐")), 7);
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnTabClickListener(clicks::add);
        TextView title = (TextView) adapter.getTitleView(context, 1);
        assertEquals("音乐", title.getText().toString());
        title.performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertEquals(7, ((FrameLayout.LayoutParams) ((View) adapter.getIndicator(context)).getLayoutParams()).bottomMargin);
        assertEquals(0, new TabTitleNavigatorAdapter(context, null, 0).getCount());
    }

    private static int color(View dot) {
        return ((GradientDrawable) ((ImageView) dot).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void dotsShowTheCurrentPageInTheFirstColourCentred() {
        DotIndicator indicator = new DotIndicator(context, 0xffffffff, 0x4dffffff);
        indicator.initView(3, Gravity.LEFT);
        indicator.setCurrent(1);
        assertEquals(3, indicator.getChildCount());
        assertEquals(0x4dffffff, color(indicator.getChildAt(0)));
        assertEquals(0xffffffff, color(indicator.getChildAt(1)));
        assertEquals(Gravity.CENTER_HORIZONTAL, indicator.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
