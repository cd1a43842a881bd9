/*
 * Binds each followed-user entry into an attention_item row, filling in the name, avatar,
 * description and a TagsView of gender, birth, official and new-user flags. The isSend flag
 * switches every row between two modes. In send mode only the send button shows, and row and
 * cancel taps are ignored. Otherwise the find button shows for users who are currently in a room.
 * All four clicks go to the one listener set through setRylListener, and each is skipped while
 * that listener is null.
 */
package com.dratavan.cutesound.ui.relation.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;

import java.util.List;

/**
 * Describe: 我关注的人
 */
public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
    //背景颜色
    private int[] bgColors = Constants.BG_COLORS;
    /**
     * Visibility reads this at bind time, but the click handlers read it at tap time, so a change
     * should be followed by a refresh to keep the two in step.
     */
    private boolean isSend;
    private onClickListener rylListener;


    public AttentionListAdapter(List<AttentionInfo> dataList) {
        super(R.layout.attention_item, dataList);

    }

    public void setSend(boolean send) {
        isSend = send;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionInfo item) {
        // Null entries return before any view of the row is touched.
        if (item == null) {
            return;
        }
        // Forces the row root to the full screen width on every bind, whatever width the layout
        // declares.
        ViewGroup.LayoutParams lp = helper.getView(R.id.rly).getLayoutParams();
        lp.width = UIUtil.getScreenWidth(mContext);
        helper.getView(R.id.rly).setLayoutParams(lp);
        // The find button needs both a non-null current room for the user and non-send mode, while
        // the online marker is always hidden.
        helper.setText(R.id.tv_userName, item.getNick())
                .setVisible(R.id.online, false)
                .setVisible(R.id.find_him_layout, item.getUserInRoom() != null && !isSend)
                .setVisible(R.id.tv_send, isSend)
                .setOnClickListener(R.id.find_him_layout, view -> {
                    if (rylListener != null) {
                        rylListener.findHimListeners(item);
                    }
                })
                .setOnClickListener(R.id.tv_send, view -> {
                    if (rylListener != null) {
                        rylListener.sendListener(item);
                    }
                })
                .setOnClickListener(R.id.rly, view -> {
                    // Row and cancel taps do nothing in send mode, although the handlers stay
                    // attached.
                    if (rylListener != null && !isSend) {
                        rylListener.rylListeners(item);
                    }
                })
                .setOnClickListener(R.id.tv_cancel, view -> {
                    if (rylListener != null && !isSend) {
                        rylListener.onCancelClick(item);
                    }
                })
        ;

        CircleImageView view = helper.getView(R.id.imageView);
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), view);
        // A null or empty description falls back to a fixed placeholder text.
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ? "这个家伙很懒,什么也没留下~" : item.getUserDesc());

        ((TagsView) helper.getView(R.id.tags_view)).setGenderAndBirth(item.getGender(), item.getBirth())
                .setOfficial(item.getDefUser() == 2)
                .setNewUser(item.isNewUser())
                .setUserTagList(item.getUserTagList());
    }

    public void setRylListener(onClickListener rylListener) {
        this.rylListener = rylListener;
    }

    /**
     * Each callback receives the entry captured when the row was last bound.
     */
    public interface onClickListener {
        void rylListeners(AttentionInfo attentionInfo);

        void findHimListeners(AttentionInfo info);

        void sendListener(AttentionInfo attentionInfo);

        void onCancelClick(AttentionInfo attentionInfo);
    }
}
