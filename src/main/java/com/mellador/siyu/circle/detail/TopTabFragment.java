/*
 * Hosts three CircleListFragment tabs in a ViewPager, created with arguments 2, 3 and 4, and links
 * the pager to a tab indicator. Each page selection sends a "Click-Top-Tab" analytics event
 * carrying that tab's title.
 */
package com.mellador.siyu.circle.detail;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.binding.FragmentCirclePlazaBinding;
import com.dratavan.cutesound.common.CommentPagerAdapter;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.ContentView;
import com.mellador.cool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.hp)
public class TopTabFragment extends BaseVmFragment<FragmentCirclePlazaBinding, BaseViewModel> {

    /**
     * Both the pager adapter and the selection listener index this array by page position, so it
     * must keep one entry per tab fragment, in the same order.
     */
    private final String[] tabTitles = {"", "", ""};
    private List<Fragment> tabFragments;

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    public void initiate() {
        tabFragments = new ArrayList<>();
        tabFragments.add(CircleListFragment.newInstance(2));
        tabFragments.add(CircleListFragment.newInstance(3));
        tabFragments.add(CircleListFragment.newInstance(4));
        getBinding().viewPager.setAdapter(new CommentPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles));
        // A limit of 3 covers both other pages, so all three list fragments stay alive once
        // created and keep their state while the user swipes.
        getBinding().viewPager.setOffscreenPageLimit(3);
        // Called after the pager has its adapter, so the indicator is built from the same titles.
        getBinding().indicator.setViewPager(getBinding().viewPager, tabTitles);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Map<String, String> map = new HashMap<>();
                // position is the newly selected page, e.g. 1 reports the second title.
                map.put("TabName", tabTitles[position]);
                StatisticManager.Instance().onEvent(
                        "Click-Top-Tab",
                        "",
                        map
                );
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
