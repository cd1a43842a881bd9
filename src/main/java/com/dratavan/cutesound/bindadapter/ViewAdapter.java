package com.dratavan.cutesound.bindadapter;

import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;

/**
 * Image setters the bindings call.
 */
public class ViewAdapter {

    public static void setAvatarUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadAvatar(imageView, url);
    }

    /**
     * Shows the view only while the flag holds.
     */
    public static void setAvatarUrl(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setNomalUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadImage(imageView, url);
    }
}
