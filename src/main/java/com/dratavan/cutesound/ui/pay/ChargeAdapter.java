/*
 * Binds charge product rows into item_charge, showing each product's gold count with its unit and
 * its money with a yuan sign.
 */
package com.dratavan.cutesound.ui.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;

/**
 * The charge products: gold and price, the selected one highlighted.
 */
public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    public ChargeAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        helper.setText(R.id.tv_charge_gold, item.goldNum + "金币")
                .setText(R.id.tv_charge_money, "¥" + item.getMoney());
        // The selected state is set on every bind, so recycled rows never keep another product's
        // selection.
        helper.itemView.setSelected(item.isSelected);
    }
}
