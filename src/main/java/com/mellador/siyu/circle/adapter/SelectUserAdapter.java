/*
 * Binds CommentSelectUserBean rows with one layout; bindUser writes nothing, so rows show only
 * what the layout itself holds.
 */
package com.mellador.siyu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.xchat_android_core.circle.bean.CommentSelectUserBean;
import com.mellador.cool.R;

public class SelectUserAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Casts each item, so data of any other type throws here.
        bindUser(helper, (CommentSelectUserBean) item);
    }

    public SelectUserAdapter() {
        super(R.layout.lz);
    }

    protected void bindUser(BaseViewHolder helper, CommentSelectUserBean item) {

    }
}
