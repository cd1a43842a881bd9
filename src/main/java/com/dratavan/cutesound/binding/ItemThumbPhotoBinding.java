/*
 * The constructor finds the avatar view, tags the root and marks everything for a rebind; bind,
 * the hook this class overrides from ItemBinding, passes the user's avatar URL to
 * ViewAdapter.setAvatarUrl.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

/**
 * Layout m3: the avatar of a user who liked a post (variable 30).
 */
public class ItemThumbPhotoBinding extends ItemBinding<RecordBean.SendUserBean> {

    @NonNull
    public final ImageView avatar;

    public ItemThumbPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 30);
        avatar = root.findViewById(R.id.iv_avatar);
        setRootTag(root);
        // Called only after every view field is assigned.
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable RecordBean.SendUserBean user) {
        // A null user still reaches the adapter, with a null URL, so the adapter decides what an
        // empty row shows.
        ViewAdapter.setAvatarUrl(avatar, user == null ? null : user.getAvatar());
    }
}
