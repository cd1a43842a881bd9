/*
 * The constructor finds the rank, title and nested list views, then tags the root and invalidates
 * so a first bind runs. bind writes only the topic's text into the title. tvRank and rvMoments are
 * public and bind never touches them, so whatever fills them works on them directly.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

/**
 * Layout m5: a ranked topic (variable 32): its place, title and the covers of its posts.
 */
public class ItemTopicBinding extends ItemBinding<TopicSearchBean> {

    @NonNull
    public final TextView tvRank;
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView rvMoments;

    public ItemTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 32);
        tvRank = root.findViewById(R.id.tv_rank);
        title = root.findViewById(R.id.tv_title);
        rvMoments = root.findViewById(R.id.rv_moments);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable TopicSearchBean topic) {
        // A null topic sets null text, which a TextView shows as empty, so a reused row loses its
        // old title.
        title.setText(topic == null ? null : topic.getText());
    }
}
