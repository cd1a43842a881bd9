/*
 * Static setters that turn bound values into view state, loading pictures through ImageLoadUtils.
 */
package com.dratavan.cutesound.bindadapter;

import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

/**
 * Image setters the bindings call.
 */
public class ViewAdapter {

    /**
     * Avatars go through loadAvatar rather than loadImage.
     */
    public static void setAvatarUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadAvatar(imageView, url);
    }

    /**
     * Shows the view only while the flag holds.
     */
    public static void setVisible(View view, boolean visible) {
        // Uses GONE, so a hidden view takes no room in its parent.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setNomalUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadImage(imageView, url);
    }

    /**
     * The head wear's picture over the avatar; none without one.
     */
    public static void headWearUrl(ImageView imageView, HeadWearInfo headWearInfo) {
        // Without head wear the loader is given a null url.
        ImageLoadUtils.loadImage(imageView, headWearInfo == null ? null : headWearInfo.getPic());
    }
}
