/*
 * Lists FeelingBean names, giving each row a background by the item's state: state 0 uses drawable
 * q7 and any other value uses color ty.
 */
package com.mellador.siyu.circle.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.xchat_android_core.circle.bean.FeelingBean;
import com.mellador.cool.R;

public class FeelingAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFeeling(helper, (FeelingBean) item);
    }

    public FeelingAdapter() {
        super(R.layout.kq);
    }

    protected void bindFeeling(BaseViewHolder helper, FeelingBean item) {
        // Null items are skipped, leaving the recycled view's previous content.
        if (item == null) return;

        RelativeLayout parent = helper.getView(R.id.aaz);
        if (item.getState() == 0) {
            parent.setBackgroundResource(R.drawable.q7);
        } else {
            parent.setBackgroundResource(R.color.ty);
        }

        helper.setText(R.id.ap5, item.getName());
    }
}
