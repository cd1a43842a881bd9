/*
 * Draws one RecordBean, given as variable 27, through ItemBinding. bind sets the avatar and nick
 * from the sender, then the record's content and the attached moment's text. The moment image, the
 * thumb user list and the text layout are only exposed for the adapter.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

/**
 * Layout ll: a record (variable 27): who sent it, what they wrote and the post, as its text
 * (textLayout) or its first picture (momentImage, which the adapter loads); itemMode keeps the
 * list's type (0 likes, 1 comments and @).
 */
public class ItemRecordBinding extends ItemBinding<RecordBean> {

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final View textLayout;
    @NonNull
    public final TextView momentText;
    @NonNull
    public final ImageView momentImage;
    @NonNull
    public final RecyclerView thumbUserList;
    /**
     * setItemMode stores this value without asking for a rebind, and bind does not read it.
     */
    private int itemMode;

    public ItemRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 27);
        avatar = root.findViewById(R.id.ri);
        nick = root.findViewById(R.id.awv);
        contentText = root.findViewById(R.id.content_text);
        textLayout = root.findViewById(R.id.text_layout);
        momentText = root.findViewById(R.id.moment_text);
        momentImage = root.findViewById(R.id.moment_image);
        thumbUserList = root.findViewById(R.id.thumb_user_list);
        setRootTag(root);
        invalidateAll();
    }

    public void setItemMode(int itemMode) {
        this.itemMode = itemMode;
    }

    @Override
    protected void bind(@Nullable RecordBean record) {
        // Each step passes null for a missing record or sender, which empties the texts, so a
        // recycled row shows no stale text.
        RecordBean.SendUserBean user = record == null ? null : record.getSendUser();
        ViewAdapter.setAvatarUrl(avatar, user == null ? null : user.getAvatar());
        nick.setText(user == null ? null : user.getNick());
        contentText.setText(record == null ? null : record.getContent());
        // Both the record and its moment entity are checked, so a record whose getMomentEntity()
        // is null leaves momentText empty.
        momentText.setText(record == null || record.getMomentEntity() == null ? null : record.getMomentEntity().getText());
    }
}
