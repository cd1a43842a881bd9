/*
 * Builds widgets and adapters straight from test code under Robolectric and checks what they
 * render and how they react. It covers tab titles with their indicator, a dot page indicator, and
 * a family list adapter and a banner pager adapter that follow an ObservableArrayList as it
 * changes. Clicks are checked through the intents they start from a settings activity that serves
 * only as a host.
 */
package com.dratavan.cutesound.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.databinding.ObservableArrayList;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.Screen;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.home.model.FindStarFamilyItem;
import com.dratavan.cutesound.room.widget.DotIndicator;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoCallerWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tabTitlesReportTheirIndexAndRaiseTheLine() {
        // The third argument becomes the indicator's bottom margin, 7 here, and a null tab list
        // gives a count of zero rather than failing.
        TabTitleNavigatorAdapter adapter = new TabTitleNavigatorAdapter(context,
                Arrays.asList(new TabInfo(1, "娱乐"), new TabInfo(2, "音乐")), 7);
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnTabClickListener(clicks::add);
        // The title for index 1 passes that index to the listener when clicked.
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
        // The first colour marks the current dot and the second colour marks the others.
        DotIndicator indicator = new DotIndicator(context, 0xffffffff, 0x4dffffff);
        // Although LEFT is passed, the indicator ends up centred horizontally, as the last assert
        // checks.
        indicator.initView(3, Gravity.LEFT);
        indicator.setCurrent(1);
        assertEquals(3, indicator.getChildCount());
        // With current set to 1, dot 0 takes the second colour and dot 1 the first.
        assertEquals(0x4dffffff, color(indicator.getChildAt(0)));
        assertEquals(0xffffffff, color(indicator.getChildAt(1)));
        assertEquals(Gravity.CENTER_HORIZONTAL, indicator.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void familyRowsFollowTheListAndOpenTheFamily() {
        Activity activity = Robolectric.setupActivity(SettingActivity.class);
        ObservableArrayList<FindStarFamilyItem> items = new ObservableArrayList<>();
        FindStarFamilyAdapter adapter = FindStarFamilyAdapter.createFactory().create(activity, items);
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("+" + positionStart + "," + itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("-" + positionStart + "," + itemCount);
            }
        });
        // Each list change is forwarded as a range event: an add to the empty list gives +0,1, an
        // insert at 0 gives +0,1 again, and removing index 0 gives -0,1, leaving only family 7.
        items.add(new FindStarFamilyItem(new Gson().fromJson("{familyId:'7',familyName:'家族7',memberCount:9}", FamilyInfo.class)));
        items.add(0, new FindStarFamilyItem(new Gson().fromJson("{familyId:'8',familyName:'家族8'}", FamilyInfo.class)));
        items.remove(0);
        assertEquals(Arrays.asList("+0,1", "+0,1", "-0,1"), changes);
        // Row 0 is now family 7, so it shows that name and its member count 9, and its click
        // starts an activity with familyId 7.
        BindingViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals(Arrays.asList("家族7", "成员:9"), Screen.texts(holder.itemView));
        holder.itemView.performClick();
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("familyId"));
    }

    @Test
    public void bannerPagesFollowTheListAndFollowTheirSkip() {
        Activity activity = Robolectric.setupActivity(SettingActivity.class);
        ObservableArrayList<BannerInfo> items = new ObservableArrayList<>();
        FindAdvPagerAdapter<BannerInfo> adapter = FindAdvPagerAdapter.<BannerInfo>createFactory().create(activity, items);
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // One add fires exactly one onChanged. When clicked, this banner with skipType 3 starts an
        // activity that carries its skipUri as the url extra.
        items.add(new Gson().fromJson("{bannerPic:'" + StubServer.url("/img/1.png") + "',skipType:3,skipUri:'http://x/page.html'}", BannerInfo.class));
        assertEquals(1, changes[0]);
        assertEquals(1, adapter.getCount());
        ((View) adapter.instantiateItem(new FrameLayout(activity), 0)).performClick();
        assertEquals("http://x/page.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }
}
