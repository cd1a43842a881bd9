/*
 * Binds MeCircleBean feed rows: it registers child-click ids, sets expandable text, sends text,
 * collapse and photo taps to the post detail screen and topic taps to the topic screen, and builds
 * a nested photo grid. Both convert overloads cast and pass to bindCircle, so a subclass such as
 * MyCircleAdapter overrides that one method to change every row.
 */
package com.mellador.siyu.circle.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.binding.CircleItemBinding;
import com.dratavan.cutesound.binding.CirclePhotoItemBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;
import com.mellador.siyu.circle.widget.TTextView;

public class CircleAdapter extends BaseAdapter {

    /**
     * Expanded or collapsed state keyed by adapter position, shared by all rows so a recycled view
     * restores the right state for its row.
     */
    private final SparseBooleanArray expandedStates = new SparseBooleanArray();

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindCircle(helper, (MeCircleBean) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCircle((BindingViewHolder) helper, (MeCircleBean) item);
    }

    public CircleAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    protected void bindCircle(BindingViewHolder helper, MeCircleBean item) {
        // The base adapter binds the item before the null check, so a null item still gets that
        // binding and nothing else.
        super.convert(helper, item);
        if (item == null) return;

        //对应item xml文件中需要点击的控件id
        helper.addOnClickListener(R.id.aw5)
                .addOnClickListener(R.id.ml)
                .addOnClickListener(R.id.ua)
                .addOnClickListener(R.id.uh)
                .addOnClickListener(R.id.ri);

        CircleItemBinding mBinding = helper.getBinding();
        //展开收起
        mBinding.expandText.setExpandableText(item.getText(), expandedStates, helper.getAdapterPosition());
        mBinding.contentText.setOnClickListener(v -> CircleDetailActivity.start(mContext, item.id));
        //话题
        mBinding.contentText.setClickListner(new TTextView.OnTopicClickListener() {
            @Override
            public void onClick(String topic) {
                TopicSearchBean topicBean = new TopicSearchBean();
                topicBean.setText(topic);
                TopicDetailActivity.start(mContext, topicBean);
            }
        });
        mBinding.expandCollapse.setOnClickListener(v -> CircleDetailActivity.start(mContext, item.id));
        //多图界面
        if (item.getAttachmentsUrl() != null && !ListUtils.isEmpty(item.getAttachmentsUrl())) {
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            // One or two images use two columns, three or more use three; bindPhoto checks the
            // same count to size each cell.
            if (item.getAttachmentsUrl().size() <= 2) {//一行放两张图片
                mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {//一行放三张图片
                mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            mBinding.recyclerView.setNestedScrollingEnabled(false);
            // A new inner adapter per bind; bindPhoto reads the outer row's item captured from
            // bindCircle.
            BaseAdapter<String> adapter = new BaseAdapter(R.layout.l3, 36) {
                @Override
                protected void convert(BaseViewHolder helper, Object item) {
                    bindPhoto((BindingViewHolder) helper, (String) item);

                }

                @Override
                protected void convert(BindingViewHolder helper, Object item) {
                    bindPhoto(helper, (String) item);
                }

                protected void bindPhoto(BindingViewHolder holder, String url) {
                    super.convert(holder, url);
                    CirclePhotoItemBinding binding = holder.getBinding();
                    ViewGroup.LayoutParams contentImgParam = binding.ivPhoto.getLayoutParams();
                    if (item.getAttachmentsUrl().size() <= 2) {//一行放两张图片
                        // Two images give 155dp squares side by side; five images give 105dp
                        // squares, three per row.
                        contentImgParam.width = UIUtil.dip2px(mContext, 155);
                        contentImgParam.height = UIUtil.dip2px(mContext, 155);
                    } else {//一行放三张图片
                        contentImgParam.width = UIUtil.dip2px(mContext, 105);
                        contentImgParam.height = UIUtil.dip2px(mContext, 105);
                    }
                    binding.ivPhoto.setLayoutParams(contentImgParam);
                }
            };
            // Image taps open the post detail instead of an image viewer.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    //点击去详情，不能去浏览大图
                    CircleDetailActivity.start(mContext, item.id);
                }
            });
            adapter.setNewData(item.getAttachmentsUrl());
            mBinding.recyclerView.setAdapter(adapter);
            mBinding.recyclerView.setOnTouchInvalidPositionListener((motionEvent) -> {
                return false;
            });
        } else {
            mBinding.recyclerView.setVisibility(View.GONE);
        }
    }
}
