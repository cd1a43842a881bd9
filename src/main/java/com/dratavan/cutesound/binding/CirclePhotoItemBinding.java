/*
 * Loads a post's picture into ivPhoto from the url item it is given.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;

/**
 * Layout l3: a post's picture (variable 36, its url).
 */
public class CirclePhotoItemBinding extends ItemBinding<String> {

    @NonNull
    public final ImageView ivPhoto;

    public CirclePhotoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the variable id ItemBinding accepts for the url.
        super(bindingComponent, root, 36);
        ivPhoto = root.findViewById(R.id.tr);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable String url) {
        // Runs on every rebind with the current url, null included; what a null url shows is up to
        // ImageLoadUtils.
        ImageLoadUtils.loadImage(ivPhoto, url);
    }
}
