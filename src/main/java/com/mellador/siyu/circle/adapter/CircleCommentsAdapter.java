/*
 * Binds CommentsBean rows: author info, the action bar, expandable text and a nested list of child
 * comments. Tapping a child comment or its author's name sends a reply target to the
 * CommentInputPanel set through setListener, with the topic from setTopic, unless that child was
 * written by the current user. The row shows "点击展开" while fewer child comments are loaded than the
 * total count.
 */
package com.mellador.siyu.circle.adapter;

import android.util.SparseBooleanArray;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.binding.CircleCommentItemBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.mellador.cool.R;
import com.mellador.siyu.circle.input.CommentInputPanel;

import java.util.List;

public class CircleCommentsAdapter extends BaseAdapter {

    /**
     * Expansion state keyed by adapter position, shared across rows so recycled views keep each
     * row's state.
     */
    private final SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * Receives reply targets; while null, taps on child comments do nothing.
     */
    private CommentInputPanel listener;
    /**
     * Passed unchanged into every reply target.
     */
    private String topic;

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindComment(helper, (CommentsBean) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindComment((BindingViewHolder) helper, (CommentsBean) item);
    }

    public CircleCommentsAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    public void setListener(CommentInputPanel listener) {
        this.listener = listener;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    protected void bindComment(BindingViewHolder helper, CommentsBean item) {
        // Binds the item before the null check, as CircleAdapter does.
        super.convert(helper, item);
        if (item == null) return;

        helper.addOnClickListener(R.id.kw)
                .addOnClickListener(R.id.amt)
                .addOnClickListener(R.id.amn)
                .addOnClickListener(R.id.awv);

        CircleCommentItemBinding mBinding = helper.getBinding();

        mBinding.avatarBinding.setUserInfo(item.getMe());
        mBinding.avatarBinding.userLayout.actionBinding.setCommentBean(item);
        mBinding.avatarBinding.userLayout.actionBinding.getRoot().setVisibility(View.VISIBLE);

        //展开收起
        mBinding.expandText.setExpandableText(item.getText(), expandedStates, helper.getAdapterPosition());
        //子评论
        List<CommentsBean> childrenVo = item.getChildrenVo();
        if (childrenVo == null || childrenVo.isEmpty()) {
            mBinding.commentListLayout.setVisibility(View.GONE);
        } else {
            mBinding.commentListLayout.setVisibility(View.VISIBLE);
            // With load-more off only the data is set; otherwise the loaded count is compared with
            // the total, so 3 loaded of 10 shows "点击展开" and 10 of 10 hides it.
            if (item.getChildLoadMore() == 0) {
                mBinding.commentList.setData(childrenVo);
            }else {
                mBinding.commentList.setData(childrenVo);
                //判断收起
                long childrenCount = item.getChildrenCount();
                if (mBinding.commentList.getDataCount() >= childrenCount) {
                    mBinding.mboundView6.setVisibility(View.GONE);
                } else {
                    mBinding.mboundView6.setVisibility(View.VISIBLE);
                    mBinding.mboundView6.setText("点击展开");
                }
            }

            mBinding.commentList.setOnItemClickListener((position -> {
                List<CommentsBean> dataList = mBinding.commentList.getData();
                // Uids are compared as strings, so no reply target is set for the user's own child
                // comment.
                if (!String.valueOf(AuthModel.get().getCurrentUid()).equals(String.valueOf(dataList.get(position).getMe().getUid()))) {
                    if (listener != null) {
                        // Sends the parent comment id, the tapped child's author and this row's
                        // position.
                        listener.setReplyTarget(topic, item.getId(), dataList.get(position).getMe(), helper.getAdapterPosition(), 2);
                    }
                }
            }));

            // Same rule for a tap on an author's name, using the user passed by the callback.
            mBinding.commentList.setOnItemNameClickListener(data -> {
                if (!String.valueOf(AuthModel.get().getCurrentUid()).equals(String.valueOf(data.getUid()))) {
                    if (listener != null) {
                        listener.setReplyTarget(topic, item.getId(), data, helper.getAdapterPosition(), 2);
                    }
                }
            });
        }
    }
}
