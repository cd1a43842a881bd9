/*
 * setVariable stores any value under any id and marks the row dirty, and executeBindings finds the
 * image, text and extra views and fills them by the value's runtime type. A wheel prize fills the
 * image and text only. A PrizeInfo also fills the extra text when the layout has that view.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfPrizeInfoBean;

/**
 * A prize row of the wheel or a box (layouts lm, item_box_result, item_box_jackpot,
 * list_item_price_record): its variable is the prize; image, name and count, then when it was
 * won, or else its worth.
 */
public class PrizeItemBinding extends PlainBinding {
    private Object prize;
    private boolean dirty;

    public PrizeItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The id is not checked, so whatever variable the layout or adapter sets becomes the
        // prize.
        prize = value;
        dirty = true;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // True from a setVariable until the next executeBindings clears it.
        return dirty;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        ImageView image = view(R.id.ri);
        TextView text = view(R.id.ark);
        TextView extra = view(R.id.aw9);
        // Any other type, or null, leaves the views as they were, so a reused row keeps its
        // previous prize.
        if (prize instanceof WheelSurfPrizeInfoBean) {
            WheelSurfPrizeInfoBean bean = (WheelSurfPrizeInfoBean) prize;
            ImageLoadUtils.loadImage(image, bean.getPrizeImgUrl());
            // A prize named N with count 3 shows "N x3"; the extra view is left untouched for this
            // type.
            text.setText(bean.getPrizeName() + " x" + bean.getPrizeNum());
        } else if (prize instanceof PrizeInfo) {
            PrizeInfo info = (PrizeInfo) prize;
            ImageLoadUtils.loadImage(image, info.getPrizeImgUrl());
            text.setText(info.getPrizeName() + " " + info.formatXNum());
            // Layouts without the extra view skip this.
            if (extra != null) {
                // A set create time wins, so record rows show when the prize was won; otherwise
                // the worth is followed by 金币, so a worth of 100 gives 100金币.
                extra.setText(info.getCreateTime() != null ? info.getCreateTime() : info.getPrizeWorth() + "金币");
            }
        }
    }
}
