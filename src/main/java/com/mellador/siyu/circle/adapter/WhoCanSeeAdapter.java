/*
 * Lists visibility options, each with a name, a description and a check control, and tracks the
 * chosen option in the shared selectedId field. Checking an option stores its id and unchecking
 * stores -1. Either way the select listener is told the new state.
 */
package com.mellador.siyu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.xchat_android_core.circle.bean.WhoCanSeeBean;
import com.mellador.cool.R;

public class WhoCanSeeAdapter extends BaseQuickAdapter<WhoCanSeeBean, BaseViewHolder> {
    private int selectedId;
    private OnSelectListener selectListener;

    public WhoCanSeeAdapter() {
        super(R.layout.mb);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhoCanSeeBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, WhoCanSeeBean item) {
        if (item == null) return;
        helper.setText(R.id.auo, item.getName())
                .setText(R.id.aun, item.getDescribe())
                .setOnCheckedChangeListener(R.id.g1, null)
                .setChecked(R.id.g1, item.getId() == selectedId)
                .setOnCheckedChangeListener(R.id.g1, (buttonView, isChecked) -> {
                    if (isChecked) {
                        selectedId = item.getId();
                    } else {
                        selectedId = -1;
                    }
                    if (selectListener != null) {
                        selectListener.onSelect(isChecked, selectedId, item.getName());
                    }
                });
    }

    /**
     * Only stores the id. Rows reflect it when they are next bound, so rows already on screen need
     * a refresh.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public interface OnSelectListener {
        void onSelect(boolean check , int id, String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }
}
