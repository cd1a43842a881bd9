/*
 * Binds one prize cell in the nested list of a draw record. It loads the prize image from its URL
 * and sets the formatted prize count.
 */
package com.mellador.siyu.wheelsurf.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfRecordBean;
import com.mellador.cool.R;

/**
 * <p> 抽奖记录 结果适配器 </p>
 */
public class WheelSurfRecordAllChildAdapter extends BaseQuickAdapter<WheelSurfRecordBean.TurnTablePrizeVoBean, BaseViewHolder> {

    public WheelSurfRecordAllChildAdapter() {
        super(R.layout.lr, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WheelSurfRecordBean.TurnTablePrizeVoBean item) {
        bindPrize(helper, item);
    }

    protected void bindPrize(BaseViewHolder helper, WheelSurfRecordBean.TurnTablePrizeVoBean item) {
        ImageLoadUtils.loadImage(helper.getView(R.id.ut), item.prizeImgUrl);
        helper.setText(R.id.ask, item.getPrizeNumFormat());
    }
}
