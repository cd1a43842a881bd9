/*
 * Binds CarInfo cells: the picture shows only for non-negative ids, the name text depends on the
 * id, and only the store cell gets a click handler. self and the listener come from the
 * constructor, so the same data binds differently on the user's own page and on another's.
 */
package com.dratavan.cutesound.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import java.util.List;

/**
 * A user's cars in a grid. The cell with car id -9999 is the way to the decoration store on the
 * user's own page (blank on another's); other negative ids are blank fillers.
 */
public class PersonalHomepageCarListAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    public interface OnItemChildClickListener {
        void openDecorationStore();
    }

    private final boolean self;
    private final OnItemChildClickListener listener;

    public PersonalHomepageCarListAdapter(int layoutResId, List<CarInfo> data, boolean self, OnItemChildClickListener listener) {
        super(layoutResId, data);
        this.self = self;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        // Needs both the -9999 id and self; on another user's page that cell falls into the blank
        // case.
        boolean store = item.getCarId() == -9999 && self;
        ImageView pic = helper.getView(R.id.iv_car_pic);
        // INVISIBLE keeps the cell's space for filler and store cells.
        pic.setVisibility(item.getCarId() >= 0 ? View.VISIBLE : View.INVISIBLE);
        ImageLoadUtils.loadImage(mContext, item.getPic(), pic);
        helper.setText(R.id.tv_car_name, store ? mContext.getString(R.string.homepage_go_decorate) : item.getCarId() >= 0 ? item.getName() : "");
        // Clears the listener on every other cell, since a reused view may still carry a store
        // handler.
        helper.itemView.setOnClickListener(store ? v -> listener.openDecorationStore() : null);
    }
}
