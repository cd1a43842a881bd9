/*
 * Binds one draw-record row: the formatted draw count, the time, and a horizontal nested list of
 * the prizes won. Each bind builds a new WheelSurfRecordAllChildAdapter over the record's prize
 * list. The list width depends on the prize count.
 */
package com.mellador.siyu.wheelsurf.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfRecordBean;
import com.dratavan.xchat_android_library.utils.ScreenUtil;
import com.mellador.cool.R;

import java.util.List;

/**
 * <p> 抽奖记录 </p>
 */
public class WheelSurfRecordAllAdapter extends BaseQuickAdapter<WheelSurfRecordBean, BaseViewHolder> {

    public WheelSurfRecordAllAdapter() {
        super(R.layout.lq, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WheelSurfRecordBean item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, WheelSurfRecordBean item) {
        helper.setText(R.id.ark, item.getTurnNumFormat());
        helper.setText(R.id.aw9, item.getTime());
        RecyclerView rcvPrize = helper.getView(R.id.a2h);
        // A new horizontal layout manager is set on every bind, so a recycled row's nested list
        // starts over and does not keep the old manager's state.
        rcvPrize.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext(), OrientationHelper.HORIZONTAL, false));

        List<WheelSurfRecordBean.TurnTablePrizeVoBean> prizeBeans = item.turnTablePrizeVo;
        WheelSurfRecordAllChildAdapter adapter = new WheelSurfRecordAllChildAdapter();
        adapter.setNewData(prizeBeans);
        rcvPrize.setAdapter(adapter);
        // With more than three prizes the list is fixed at 154dp wide, so extra prizes scroll
        // inside it. With three or fewer, for example two, it wraps its content. The else branch
        // also undoes the fixed width on a recycled row.
        if (prizeBeans.size() > 3) {
            ViewGroup.LayoutParams params = rcvPrize.getLayoutParams();
            params.width = ScreenUtil.dip2px(mContext, 154);
            rcvPrize.setLayoutParams(params);
        } else {
            // This cast assumes the nested list's parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rcvPrize.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rcvPrize.setLayoutParams(params);
        }
    }
}
