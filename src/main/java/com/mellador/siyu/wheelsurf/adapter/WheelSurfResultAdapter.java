package com.mellador.siyu.wheelsurf.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.mellador.cool.R;

/**
 * Binds one prize cell of a draw result, showing its image scaled to fit inside the view and its
 * formatted count.
 */
public class WheelSurfResultAdapter extends BaseQuickAdapter<PrizeInfo, BaseViewHolder> {

    public WheelSurfResultAdapter() {
        super(R.layout.lm, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrizeInfo item) {
        bindResult(helper, item);
    }

    protected void bindResult(BaseViewHolder helper, PrizeInfo item) {
        ImageView img = helper.getView(R.id.ri);
        // The image load is posted to the view's message queue, so it runs after the current
        // layout pass, when the view has normally been measured. The center-inside load can then
        // use its size.
        img.post(new Runnable() {
            @Override
            public void run() {
                ImageLoadUtils.loadImageCenterInside(item.getPrizeImgUrl(), img);
            }
        });
        helper.setText(R.id.ark, item.formatXNum());
    }
}
