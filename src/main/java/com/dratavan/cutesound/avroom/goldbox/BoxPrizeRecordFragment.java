/*
 * Shows a prize-record screen with two tabs, each a PrizeRecordFragment built with a different key
 * ("time" or "worth"), paged in a ViewPager. The tab bar and the pager are kept in step both ways:
 * tapping a tab moves the pager, and swiping the pager moves the tab highlight.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.FragmentBoxPrizeRecordBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.common.CommentPagerAdapter;
import com.dratavan.xchat_android_library.annotation.LayoutId;

import java.util.ArrayList;
import java.util.List;

@LayoutId(layout = R.layout.fragment_box_prize_record)
public class BoxPrizeRecordFragment extends BaseBindingFragment<FragmentBoxPrizeRecordBinding> {

    @Override
    public void initiate() {
        // Fragment order must match the titles array index by index, because the adapter and the
        // tab bar both pair a page with its title by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PrizeRecordFragment.newInstance("time"));
        fragments.add(PrizeRecordFragment.newInstance("worth"));
        String[] titles = new String[]{"时间", "奖品价值"};
        mBinding.setClick(this);
        mBinding.tabLayout.setTabData(titles);
        mBinding.viewPager.setAdapter(new CommentPagerAdapter(getChildFragmentManager(), fragments, titles));
        mBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager, and the page listener below does the reverse, so
                // either control leaves both showing the same position.
                mBinding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBinding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
