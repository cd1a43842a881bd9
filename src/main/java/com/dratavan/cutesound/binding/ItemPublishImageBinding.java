/*
 * Shows one picked image path, given as variable 36, through ItemBinding, and exposes the image
 * and the delete button for the adapter to wire.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;

/**
 * Layout li: a picked picture (variable 36, its path; "" is the add slot, which the adapter draws)
 * and its delete button.
 */
public class ItemPublishImageBinding extends ItemBinding<String> {

    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView deleteView;

    public ItemPublishImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the variable id that ItemBinding matches in setVariable.
        super(bindingComponent, root, 36);
        image = root.findViewById(R.id.pn);
        deleteView = root.findViewById(R.id.ss);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable String path) {
        // A null or empty path loads nothing and leaves the image as it was, so the add slot's
        // look comes from whoever sets it.
        if (!TextUtils.isEmpty(path)) {
            ImageLoadUtils.loadImage(image, path);
        }
    }
}
