/*
 * Binds each follower entry into a fans_list_item row, filling in the name, avatar, description
 * and tags, with a follow button and a caller-set type code that changes behaviour. The follow
 * button shows only when IMFriendModel reports the user as not yet a friend, the list is not in
 * send mode, and type is not 5. A row tap sends instead of opening when type is 4. Clicks go to
 * the one OnItemClickListener set through setRylListener and are dropped while it is null.
 */
package com.dratavan.cutesound.ui.relation.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.user.bean.FansInfo;

import java.util.List;

/**
 * Describe:我的粉丝
 */
public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    private boolean isSend;
    /**
     * Only 4 and 5 are checked here; the default 0 behaves like any other value.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    public void setType(int type) {
        this.type = type;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public void setRylListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public FansViewAdapter(List<FansInfo> dataList) {
        super(R.layout.fans_list_item, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FansInfo item) {
        if (item == null) return;
        // Friendship is looked up by uid string at bind time, so a change shows only after the row
        // is rebound.
        helper.setText(R.id.tv_userName, item.getNick())
                .setVisible(R.id.tv_state, false)
                .setVisible(R.id.tv_attention, !IMFriendModel.get().isMyFriend(String.valueOf(item.getUid())) && !isSend && type != 5)
                .setVisible(R.id.tv_send, isSend)
                .setOnClickListener(R.id.tv_send, view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.sendListener(item);
                    }
                })
                .setOnClickListener(R.id.rly, view -> {
                    // In send mode a row tap is ignored and sending goes through the send button.
                    // With type 4 and isSend false, a row tap calls sendListener rather than
                    // onItemClick.
                    if (onItemClickListener != null && !isSend) {
                        if (type == 4) {
                            onItemClickListener.sendListener(item);
                        } else {
                            onItemClickListener.onItemClick(item);
                        }
                    }
                })
                .setOnClickListener(R.id.tv_attention, view -> {
                    // There is no isSend check here, but the visibility rule above already hides
                    // this button in send mode.
                    if (onItemClickListener != null) {
                        onItemClickListener.onAttentionBtnClick(item);
                    }
                })
        ;

        CircleImageView view = helper.getView(R.id.imageView);
        ImageLoadUtils.loadSmallRoundBackground(mContext, item.getAvatar(), view);
        //用户描述
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ? "这个家伙很懒,什么也没留下~" : item.getUserDesc());

        ((TagsView) helper.getView(R.id.tags_view)).setGenderAndBirth(item.getGender(), item.getBirth())
                .setOfficial(item.getDefUser() == 2)
                .setNewUser(item.isNewUser())
                .setUserTagList(item.getUserTagList());
    }

    public interface OnItemClickListener {
        void onItemClick(FansInfo item);

        void onAttentionBtnClick(FansInfo item);

        void sendListener(FansInfo item);
    }

}
