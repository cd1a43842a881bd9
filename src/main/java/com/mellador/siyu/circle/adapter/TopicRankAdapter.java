/*
 * Binds each ranked topic row: a horizontal strip of that topic's moment thumbnails and a rank
 * badge. Each bind builds a fresh inner adapter over the topic's moments list. A moment with no id
 * is appended so that the list ends with a "more" entry. Tapping that trailing entry opens the
 * topic detail, and tapping a real moment opens that moment's detail. Both taps report an
 * analytics event first.
 */
package com.mellador.siyu.circle.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dratavan.cutesound.binding.ItemTopicBinding;
import com.dratavan.cutesound.binding.ItemTopicImageBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class TopicRankAdapter extends BaseAdapter<TopicSearchBean> {

    public TopicRankAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    @Override
    protected void convert(BindingViewHolder helper, TopicSearchBean item) {
        super.convert(helper, item);
        // Runs after the base binding, so the strip and badge are set on top of whatever the base
        // class bound.
        bindRank(helper, item);
    }

    protected void bindRank(BindingViewHolder helper, TopicSearchBean item) {
        ItemTopicBinding binding = helper.getBinding();
        // A new layout manager and adapter are attached on every bind, because a recycled holder
        // may have shown another topic before.
        binding.rvMoments.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        BaseAdapter momentAdapter = new BaseAdapter<TopicSearchBean.MomentsBean>(R.layout.m6, 14) {
            @Override
            protected void convert(BindingViewHolder helper, TopicSearchBean.MomentsBean item) {
                super.convert(helper, item);
                bindMoment(helper, item);
            }

            protected void bindMoment(BindingViewHolder helper, TopicSearchBean.MomentsBean item) {
                ItemTopicImageBinding binding = helper.getBinding();
                // Moments with no first picture, including the appended "more" entry, show a fixed
                // drawable instead of a loaded image.
                if (TextUtils.isEmpty(item.getFirstPic())) {
                    binding.ivCover.setImageResource(R.drawable.afl);
                } else {
                    ImageLoadUtils.loadKtvRoundBackground(mContext, item.getFirstPic(), binding.ivCover);
                }
            }
        };
        momentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // An empty id marks the trailing entry that bindRank appends below, so this branch
            // opens the whole topic rather than a single moment.
            if (TextUtils.isEmpty(((TopicSearchBean.MomentsBean) momentAdapter.getItem(position)).getId())) {
                Map<String, String> stringMap = new HashMap<>(3);
                stringMap.put("TopicTitle", item.getText());
                if (item.getRankNo() == 0)
                    stringMap.put("Type", "New");
                else
                    stringMap.put("Type", "");
                // Reports the outer row's current adapter position, not the tapped index inside
                // the thumbnail strip.
                stringMap.put("SerialNumber", String.valueOf(helper.getAdapterPosition()));
                StatisticManager.Instance().onEvent("HtTab-More", "", stringMap);
                TopicDetailActivity.start(mContext, item);
            } else {
                Map<String, String> stringMap = new HashMap<>(2);
                stringMap.put("TopicTitle", item.getText());
                // Here position is the index of the tapped thumbnail within the strip, e.g. 0 for
                // the first image.
                stringMap.put("ImageNu", String.valueOf(position));
                StatisticManager.Instance().onEvent("HtTab-Click-Image", "", stringMap);
                CircleDetailActivity.start(mContext, ((TopicSearchBean.MomentsBean) momentAdapter.getItem(position)).getId());
            }
        });
        binding.rvMoments.setAdapter(momentAdapter);
        // an item without id at the end of the list serves as the "more" entry
        if (ListUtils.isEmpty(item.getMoments())) {
            item.getMoments().add(new TopicSearchBean.MomentsBean());
        } else if (!TextUtils.isEmpty(item.getMoments().get(item.getMoments().size() - 1).getId())) {
            item.getMoments().add(new TopicSearchBean.MomentsBean());
        }
        // Receives the list after the trailing entry was added, so the strip always ends with it.
        momentAdapter.setNewData(item.getMoments());


        // The numeric rank is set first. Rank 0 then clears the text and shows only a drawable.
        // Ranks 1, 2 and 3 each get their own background, and any higher rank shares one, e.g.
        // rank 7 shows "7" on the shared background.
        binding.tvRank.setText("" + item.getRankNo());
        if (item.getRankNo() == 0) {
            binding.tvRank.setText("");
            binding.tvRank.setBackgroundResource(R.drawable.afm);
        } else if (item.getRankNo() == 1) {
            binding.tvRank.setBackgroundResource(R.drawable.nq);
        } else if (item.getRankNo() == 2) {
            binding.tvRank.setBackgroundResource(R.drawable.ll);
        } else if (item.getRankNo() == 3) {
            binding.tvRank.setBackgroundResource(R.drawable.n8);
        } else {
            binding.tvRank.setBackgroundResource(R.drawable.qy);
        }
    }

}
