/*
 * Shows hot topics as labels and searches topics by keyword, then either opens a topic's detail
 * screen or, when opened from the publish screen, hands the chosen topic text back as an activity
 * result. init reads the fromPublish flag and hooks the label click and text watcher, then
 * setupTopicList builds the result list and subscribes to hot topics. Each edit schedules
 * searchTopics a second later: empty text brings back the hot-topic layout, and other text sets
 * the view model keyword and loads results. In publish mode an unmatched keyword is offered as a
 * "新建话题  #keyword#" row, and choosing it strips that prefix before returning.
 */
package com.mellador.siyu.circle.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.binding.ActivityTopicSearchBinding;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.ActivityLayout;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.cool.R;
import com.mellador.siyu.circle.adapter.TopicSearchAdapter;
import com.mellador.siyu.circle.viewmodel.TopicSearchViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ActivityLayout(layout = R.layout.da)
public class TopicSearchActivity extends BaseVmActivity<ActivityTopicSearchBinding, TopicSearchViewModel> implements LabelsView.OnLabelClickListener {

    /**
     * Label texts built from topics in the same order, so a label's position is also its index in
     * topics.
     */
    private ArrayList<String> topicLabels;
    private TopicSearchAdapter topicAdapter;
    /**
     * Last non-empty hot-topic result; onLabelClick reads it by label position, and it is never
     * replaced by an empty result.
     */
    private List<TopicSearchBean> topics;
    /**
     * Topic last tapped in the list or the labels; onLabelClick keeps the previous value when
     * topics is empty.
     */
    private TopicSearchBean selectedTopic;
    /**
     * Read once in init; true makes every selection return a result and finish instead of opening
     * TopicDetailActivity.
     */
    private boolean fromPublish;
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each change posts its own search and none is cancelled, and each search reads the
            // field's text when it runs; typing "a" then "b" quickly runs two searches about a
            // second later, both for "ab".
            mBinding.searchEdit.postDelayed(() -> searchTopics(mBinding.searchEdit.getText().toString()),1000);
        }
    };

    /**
     * 启动
     */
    public static void start(Context context) {
        // Plain launch without the fromPublish extra, so init reads false and selections open
        // topic details.
        Intent intent = new Intent(context, TopicSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 发布页面专用
     */
    public static void startForResult(Activity context) {
        // The extra turns on publish mode; the caller gets RESULT_OK under request code 100 with
        // the topic text in the "topic" extra.
        Intent intent = new Intent(context, TopicSearchActivity.class);
        intent.putExtra("fromPublish", true);
        context.startActivityForResult(intent, 100);
    }


    @Override
    protected TopicSearchViewModel creatModel() {
        return new TopicSearchViewModel();
    }

    @Override
    protected void init() {
        // Defaults to false when the activity was started through start().
        fromPublish = getIntent().getBooleanExtra("fromPublish", false);
        mBinding.labelsView.setOnLabelClickListener(this);
        mBinding.searchEdit.addTextChangedListener(searchWatcher);
        setupTopicList();

        // The Entrance value records which entry point opened the page.
        final Map<String, String> map = new HashMap<String, String>(1);
        if (fromPublish) {
            map.put("Entrance", "发布tab");
        } else {
            map.put("Entrance", "话题tab");
        }
        StatisticManager.Instance().onEvent("Click-Search",
                "进入搜索话题页",
                map);
    }

    /**
     * 初始化列表
     */
    private void setupTopicList() {
        topicAdapter = new TopicSearchAdapter(R.layout.m7, 32);
        // The tapped row becomes selectedTopic and the click is logged with its position and text
        // before routing.
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedTopic = (TopicSearchBean) adapter.getItem(position);

            final Map<String, String> map = new HashMap<String, String>(2);
            map.put("SerialNumber", String.valueOf(position));
            map.put("TopicContent", selectedTopic.getText());
            StatisticManager.Instance().onEvent("Click-Search-Hot",
                    "搜索话题页-热门话题-点击话题",
                    map);

            //发布过来的就不跳转了
            if (fromPublish) {
                String text = selectedTopic.getText();
                // A create row "新建话题  #abc#" splits into "" and "#abc#", so "#abc#", hash marks
                // included, is what gets returned.
                if (text.contains("新建话题  ")) {
                    String s[] = text.split("新建话题  ");
                    text = s[1];
                    returnTopic(text);
                } else {
                    returnTopic(text);
                }
            } else {
                TopicDetailActivity.start(this, selectedTopic);
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                1, R.color.o9));
        mBinding.recyclerView.setAdapter(topicAdapter);

        // A null or empty result leaves the labels and topics untouched.
        getViewModel().getHotTopics().subscribe(result -> {
            if (result == null || result.isEmpty()) {
                //没有热点话题
            } else {
                topics = result;
                topicLabels = new ArrayList<>();
                for (TopicSearchBean bean : topics) {
                    topicLabels.add(bean.getText());
                }
                mBinding.labelsView.setLabels(topicLabels);
            }
        });
    }


    /**
     * 返回选中topic
     */
    private void returnTopic(String topic) {
        // Sets RESULT_OK with the topic under "topic" and finishes; returning it to the caller is
        // what ends publish mode.
        Intent intent = new Intent();
        intent.putExtra("topic", topic);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Finishes without calling setResult, so a caller that used startForResult sees
        // RESULT_CANCELED.
        if (id == R.id.f6) {
            StatisticManager.Instance().onEvent("Click-Right-Cancel",
                    "搜索话题页-热门话题-点击话题-取消",
                    null);
            finish();
        }
    }


    /**
     * Logs the tap, then either returns the label text as the result or marks the label selected
     * and opens its topic.
     */
    @Override
    public void onLabelClick(View label, String labelText, int position) {
        final Map<String, String> map = new HashMap<String, String>(2);
        map.put("SerialNumber", String.valueOf(position));
        map.put("TopicContent", labelText);
        StatisticManager.Instance().onEvent("Click-Search-Hot",
                "搜索话题页-热门话题-点击话题",
                map);

        //这里要判断发布和话题页面过来的
        if (!ListUtils.isEmpty(topics)) {
            selectedTopic = topics.get(position);
        }
        if (fromPublish) {
            // Same prefix stripping as in the list click, so a create label also returns "#abc#".
            if (labelText.contains("新建话题  ")) {
                String s[] = labelText.split("新建话题  ");
                labelText = s[1];
                returnTopic(labelText);
            } else {
                returnTopic(labelText);
            }
        } else {
            mBinding.labelsView.setSelects(position);
            TopicDetailActivity.start(this, selectedTopic);
        }
    }

    /**
     * 搜索话题
     */
    @SuppressLint("CheckResult")
    private void searchTopics(String topic) {
        // Empty text hides the results list and shows the hot-topic labels again.
        if (TextUtils.isEmpty(topic)) {
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.hotTopicLayout.setVisibility(View.VISIBLE);
        } else {
            // The keyword must be set before loadData(false), which reads it from the view model.
            getViewModel().keyword = topic;
            getViewModel().loadData(false).subscribe(data -> {
                // With no match outside publish mode nothing changes, so the previous list or the
                // hot labels stay on screen.
                if (ListUtils.isEmpty(data)) {
                    //没有这个话题
                    if (fromPublish) {
                        mBinding.recyclerView.setVisibility(View.VISIBLE);
                        mBinding.hotTopicLayout.setVisibility(View.GONE);

                        // The list is replaced by a single create row for the keyword.
                        List<TopicSearchBean> list = new ArrayList<>();
                        TopicSearchBean bean = new TopicSearchBean();
                        bean.setText("新建话题  #" + topic + "#");
                        list.add(bean);
                        topicAdapter.replaceData(list);
                    }
                } else {
                    mBinding.recyclerView.setVisibility(View.VISIBLE);
                    mBinding.hotTopicLayout.setVisibility(View.GONE);
                    //从发布过来的处理一下
                    if (fromPublish) {
                        // Looks for a row already naming the keyword: "#abc#" splits on "#" into
                        // "" and "abc", and "新建话题  #abc#" also yields "abc", so either matches
                        // keyword "abc".
                        List<TopicSearchBean> adapterData = topicAdapter.getData();

                        boolean exist = false;
                        for (TopicSearchBean bean : adapterData) {
                            String text = bean.getText();
                            if (text.contains("#")) {
                                String split[] = text.split("#");
                                text = split[1];
                            }
                            if (topic.equals(text)) {
                                exist = true;
                            }
                        }
                        if (exist == false) {
                            TopicSearchBean b = new TopicSearchBean();
                            b.setText("新建话题  #" + topic + "#");
                            // With no match, the create row goes in at index 0 so it appears above
                            // the search results.
                            adapterData.add(0, b);

                            topicAdapter.replaceData(adapterData);
                        }
                    }
                }
            });
        }
    }
}
