/*
 * Shows the topic ranking list and opens a topic's detail screen when a row is tapped, after
 * reporting an analytics event. The list is requested once in initiate, and the adapter is kept
 * only in a local variable. A click on the search view opens the topic search screen.
 */
package com.mellador.siyu.circle.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.binding.FragmentTopicRankBinding;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.ContentView;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.TopicDetailActivity;
import com.mellador.siyu.circle.activity.TopicSearchActivity;
import com.mellador.siyu.circle.adapter.TopicRankAdapter;
import com.mellador.siyu.circle.viewmodel.TopicRankViewModel;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.j3)
public class TopicRankFragment extends BaseVmFragment<FragmentTopicRankBinding, TopicRankViewModel> {


    @Override
    protected TopicRankViewModel creatModel() {
        return createViewModel();
    }

    protected TopicRankViewModel createViewModel() {
        return new TopicRankViewModel();
    }

    @Override
    public void initiate() {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        TopicRankAdapter adapter = new TopicRankAdapter(R.layout.m5, 32);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            TopicSearchBean item = adapter.getItem(position);
            Map<String, String> map = new HashMap<>();
            // Rank 0 is tagged "new", and the raw rank number goes in as SerialNumber, e.g. rank 3
            // reports "3".
            map.put("Type", item.getRankNo() == 0 ? "new" : "");
            map.put("SerialNumber", "" + item.getRankNo());
            StatisticManager.Instance().onEvent("Ht-Search", "", map
            );
            TopicDetailActivity.start(getActivity(), item);
        });
        getBinding().recyclerView.setAdapter(adapter);
        // Subscribing starts the first load; the emitted result is not read here.
        getViewModel().loadData(false).subscribe();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through with no action.
        if (v.getId() == R.id.aul) {
            StatisticManager.Instance().onEvent("Ht-Search", ""
            );
            TopicSearchActivity.start(getActivity());
        }
    }
}
