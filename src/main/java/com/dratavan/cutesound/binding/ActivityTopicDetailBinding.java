/*
 * Shows a topic's title on the topic-detail screen and exposes its tab bar and pager. The topic
 * arrives through setTopic and is drawn in bind. Variable 7 goes straight onto the back and
 * publish views, and every other variable id falls to ItemBinding.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Layout d_: the topic's title, its tabs of posts, back (rm) and publish (m8) to the click listener
 * (variable 7).
 */
public class ActivityTopicDetailBinding extends ItemBinding<TopicSearchBean> {

    @NonNull
    public final TextView title;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public ActivityTopicDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // -1 because the topic is given through setTopic, not through a variable id.
        super(bindingComponent, root, -1);
        title = root.findViewById(R.id.tv_title);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        setRootTag(root);
        invalidateAll();
    }

    public void setTopic(@Nullable TopicSearchBean topic) {
        // The typed entry point for setItem.
        setItem(topic);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            // Set at once rather than on the next rebind; a null variable clears both listeners.
            getRoot().findViewById(R.id.rm).setOnClickListener((View.OnClickListener) variable);
            getRoot().findViewById(R.id.m8).setOnClickListener((View.OnClickListener) variable);
            return true;
        }
        return super.setVariable(variableId, variable);
    }

    @Override
    protected void bind(@Nullable TopicSearchBean topic) {
        // A null topic clears the title rather than leaving the previous one.
        title.setText(topic == null ? null : topic.getText());
    }
}
