/*
 * Binds topic search rows through the base binding adapter. bindItem is an empty hook called after
 * the base binding, so a subclass can override it to add its own per-row work.
 */
package com.mellador.siyu.circle.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

public class TopicSearchAdapter extends BaseAdapter<TopicSearchBean> {

    public TopicSearchAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    @Override
    protected void convert(BindingViewHolder helper, TopicSearchBean item) {
        super.convert(helper, item);
        bindItem(helper, item);
    }

    protected void bindItem(BindingViewHolder helper, TopicSearchBean item) {
    }

}
