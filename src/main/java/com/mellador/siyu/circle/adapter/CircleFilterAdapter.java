/*
 * Lists CircleFilterBean names and highlights the one position picked through selectFilter. The
 * selection lives in a sparse array keyed by adapter position, and each bind reads it to set the
 * label's selected state.
 */
package com.mellador.siyu.circle.adapter;

import android.util.SparseIntArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.xchat_android_core.circle.bean.CircleFilterBean;
import com.mellador.cool.R;

public class CircleFilterAdapter extends BaseQuickAdapter {

    /**
     * Holds at most one entry after selectFilter, with the position as both key and value; -99
     * marks a missing key.
     */
    private SparseIntArray selectedFilters = new SparseIntArray();

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFilter(helper, (CircleFilterBean) item);
    }

    public CircleFilterAdapter() {
        super(R.layout.kr);
    }

    protected void bindFilter(BaseViewHolder helper, CircleFilterBean item) {
        TextView filter = helper.getView(R.id.amu);
        filter.setText(item.getName());

        // After selectFilter(2), row 2 reads 2 and is selected; every other row reads -99 and is
        // cleared.
        if (selectedFilters.get(helper.getAdapterPosition(), -99) != -99) {
            filter.setSelected(true);
        } else {
            filter.setSelected(false);
        }
    }

    /**
     * Clears the old choice, stores the new one and rebinds every row so the old highlight goes
     * away.
     */
    public void selectFilter(int position) {
        selectedFilters.clear();
        selectedFilters.put(position, position);
        notifyDataSetChanged();
    }
}
