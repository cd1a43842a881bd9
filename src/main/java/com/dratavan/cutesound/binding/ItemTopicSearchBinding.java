/*
 * The constructor finds the title view, tags the root and invalidates, and bind writes the topic's
 * text into it. It uses the same bean type and variable id as ItemTopicBinding but shows the title
 * only.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

/**
 * Layout m7: a topic found (variable 32).
 */
public class ItemTopicSearchBinding extends ItemBinding<TopicSearchBean> {

    @NonNull
    public final TextView title;

    public ItemTopicSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 32);
        title = root.findViewById(R.id.tv_title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable TopicSearchBean topic) {
        // A null topic empties the title rather than leaving a recycled row's old text.
        title.setText(topic == null ? null : topic.getText());
    }
}
