/*
 * The constructor finds the cover view, tags the root and invalidates, but bind is empty. Setting
 * the moment changes no view, so the cover is drawn from outside through the public ivCover field.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

/**
 * Layout m6: the cover of a topic's post (variable 14), which the adapter draws.
 */
public class ItemTopicImageBinding extends ItemBinding<TopicSearchBean.MomentsBean> {

    @NonNull
    public final ImageView ivCover;

    public ItemTopicImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 14);
        ivCover = root.findViewById(R.id.iv_cover);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable TopicSearchBean.MomentsBean moment) {
    }
}
