/*
 * Builds the circle tab once its view exists: three child fragments go into one pager, the tabs
 * take their titles from TITLES, and two buttons open the record screen.
 */
package com.mellador.siyu.circle.detail;

import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.common.CommentPagerAdapter;
import com.dratavan.xchat_android_library.annotation.LayoutId;
import com.flyco.tablayout.SlidingTabLayout;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.RecordActivity;

import java.util.Arrays;

/**
 * The main screen's circle tab: the following list, the plaza and the topic rank as pages of one
 * pager, and the entries to the likes and to the comments and @ received.
 */
@LayoutId(layout = R.layout.fragment_circle)
public class CircleFragment extends BaseFragment {

    private static final String[] TITLES = {"关注", "广场", "话题"};

    @Override
    public void initiate() {
        ViewPager pager = mView.findViewById(R.id.circle_pager);
        // The fragments are in the same order as TITLES, so each tab names its own page.
        pager.setAdapter(new CommentPagerAdapter(getChildFragmentManager(), Arrays.asList(
                CircleListFragment.newInstance(1), new TopTabFragment(), new TopicRankFragment()), TITLES));
        // With a limit of TITLES.length - 1, which is 2 here, all three pages stay alive and keep
        // their state while the user switches tabs.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        ((SlidingTabLayout) mView.findViewById(R.id.circle_tabs)).setViewPager(pager, TITLES);
        mView.findViewById(R.id.circle_likes).setOnClickListener(v -> RecordActivity.start(getActivity(), 0));
        mView.findViewById(R.id.circle_comments).setOnClickListener(v -> RecordActivity.start(getActivity(), 1));
    }
}
