/*
 * Binds RecordBean rows: a mode value shared by all rows, a thumbnail or text block for the
 * related post, and a horizontal strip of users who liked it. The content text is set only when
 * there are liking users.
 */
package com.mellador.siyu.circle.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.binding.ItemRecordBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.mellador.cool.R;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    /**
     * Shared by all rows and handed to each row's binding; a change applies to rows bound after
     * setItemMode.
     */
    private int itemMode;

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindRecord(helper, (RecordBean) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord((BindingViewHolder) helper, (RecordBean) item);
    }

    public RecordAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    public void setItemMode(int itemMode) {
        this.itemMode = itemMode;
    }

    protected void bindRecord(BindingViewHolder helper, RecordBean item) {
        super.convert(helper, item);
        // Binds the item before the null check, as the other binding adapters here do.
        if (item == null) return;

        //对应item xml文件中需要点击的控件id
        helper.addOnClickListener(R.id.ri)
                .addOnClickListener(R.id.awv);

        ItemRecordBinding mBinding = helper.getBinding();
        mBinding.executePendingBindings();
        //不同的类型
        mBinding.setItemMode(itemMode);
        //动态
        MeCircleBean momentEntity = item.getMomentEntity();
        // A null post leaves both views as the recycled row had them.
        if (momentEntity != null) {
            List<String> attachmentsUrl = momentEntity.getAttachmentsUrl();
            if (attachmentsUrl == null || attachmentsUrl.isEmpty()) {
                mBinding.momentImage.setVisibility(View.GONE);
                mBinding.textLayout.setVisibility(View.VISIBLE);
            }else {
                mBinding.momentImage.setVisibility(View.VISIBLE);
                mBinding.textLayout.setVisibility(View.GONE);

                // Only the first attachment is shown, and only when its URL is non-empty.
                String s = attachmentsUrl.get(0);
                if (!TextUtils.isEmpty(s)) {
                    ImageLoadUtils.loadPhotoThumbnail(mBinding.momentImage.getContext(), s, mBinding.momentImage);
                }
            }
        }

        //点赞人头像
        List<RecordBean.SendUserBean> thumbsUsers = item.getThumbsUsers();
        // A new ThumbPhotoAdapter and layout manager are made on every bind with that row's users.
        if (thumbsUsers != null && !thumbsUsers.isEmpty()) {
            mBinding.thumbUserList.setVisibility(View.VISIBLE);
            ThumbPhotoAdapter photoAdapter = new ThumbPhotoAdapter(R.layout.m3, 30);
            photoAdapter.setNewData(thumbsUsers);
            mBinding.thumbUserList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mBinding.thumbUserList.setAdapter(photoAdapter);
            //发布的内容
            mBinding.contentText.setText(item.getContent());
        } else {
            mBinding.thumbUserList.setVisibility(View.GONE);
        }
    }
}
