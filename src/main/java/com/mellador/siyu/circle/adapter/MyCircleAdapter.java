/*
 * Extends the circle feed row for the user's own posts with one more child-click id and a status
 * line. The status comes from the item's legality and, for legality 2, its privacy, shown as text
 * or, for legality 0, as an icon only.
 */
package com.mellador.siyu.circle.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.binding.CircleItemBinding;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.cool.R;

public class MyCircleAdapter extends CircleAdapter {

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindCircle(helper, (MeCircleBean) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCircle((BindingViewHolder) helper, (MeCircleBean) item);
    }

    public MyCircleAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    @Override
    protected void bindCircle(BindingViewHolder helper, MeCircleBean item) {
        // Runs the full feed binding first, then adds the status view.
        super.bindCircle(helper, item);


        helper.addOnClickListener(R.id.my);
        CircleItemBinding mBinding = helper.getBinding();

        // Icon and text are reset on every bind so a recycled row keeps no old status; values not
        // matched below stay blank.
        mBinding.stateLayout.setVisibility(View.VISIBLE);
        mBinding.stateIcon.setImageDrawable(null);
        mBinding.stateText.setText("");
        // Legality 2 maps privacy 0 to 3 to a visibility label, any other privacy leaves the text
        // empty; 1 shows "审核中"; 0 shows only the icon.
        if (item.getLegality() == 2) {
            if (item.getPrivacy() == 0) {//仅自己可见
                mBinding.stateText.setText("仅自己可见");
            } else if (item.getPrivacy() == 1) {//朋友可见
                mBinding.stateText.setText("朋友可见");
            } else if (item.getPrivacy() == 2) {//粉丝可见
                mBinding.stateText.setText("粉丝可见");
            } else if (item.getPrivacy() == 3) {//公开
                mBinding.stateText.setText("公开");
            }
        } else if (item.getLegality() == 1) {
            mBinding.stateText.setText("审核中");
        } else if (item.getLegality() == 0) {
            mBinding.stateIcon.setImageResource(R.drawable.a98);
        }
    }
}
