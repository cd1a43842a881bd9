/*
 * Shows one topic in two tabs, each a CircleListFragment for the topic's name, created with 11 for
 * the first tab and 12 for the second. The topic bean is read from the intent at creation and
 * again when a new intent reaches an existing instance. Each time, the pager is rebuilt from it.
 * One button opens PublishActivity with the topic text as the initial content, and another closes
 * the screen.
 */
package com.mellador.siyu.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratavan.cutesound.binding.ActivityTopicDetailBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.CommentPagerAdapter;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_library.annotation.ActivityLayout;
import com.mellador.cool.R;
import com.mellador.siyu.circle.detail.CircleListFragment;

import java.util.ArrayList;
import java.util.List;

@ActivityLayout(layout = R.layout.d_)
public class TopicDetailActivity extends BaseVmActivity<ActivityTopicDetailBinding, BaseViewModel> {

    private List<Fragment> fragments;
    private final String[] tabTitles = {"话题", "热赞"};

    private TopicSearchBean topic;
    private String topicName;

    public static void start(Context context, TopicSearchBean topic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic_search", topic);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the topic and rebuilds both tabs, because a reused activity does
        // not run init again.
        if (intent != null) {
            topic = (TopicSearchBean) intent.getSerializableExtra("topic_search");
            if (topic != null) {
                mBinding.setTopic(topic);
            }
            setupViewPager();
        }
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        topic = (TopicSearchBean) getIntent().getSerializableExtra("topic_search");
        if (topic != null) {
            mBinding.setTopic(topic);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();

        // Strips hash marks from the text: "#music#" splits into ["", "music"], so the name
        // becomes "music". Text without a hash mark is used as it is.
        topicName = topic.getText();
        if (topicName.contains("#")) {
            topicName = topicName.split("#")[1];
        }

        fragments.add(CircleListFragment.newInstance(11, topicName));
        fragments.add(CircleListFragment.newInstance(12, topicName));

        // The order of tabTitles must match the order of the fragments.
        mBinding.viewPager.setAdapter(new CommentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // Keeps both tab pages alive rather than recreating them when switching.
        mBinding.viewPager.setOffscreenPageLimit(2);
        mBinding.tabLayout.setViewPager(mBinding.viewPager, tabTitles);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m8:
                // Passes the full text, hash marks included, which PublishActivity uses as initial
                // content.
                PublishActivity.start(this, topic.getText());
                break;
            case R.id.rm:
                finish();
                break;
        }
    }
}
