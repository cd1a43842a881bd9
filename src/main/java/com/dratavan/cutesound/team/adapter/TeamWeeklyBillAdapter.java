/*
 * Shows weekly bill rows, one per `TeamTransactionRecordInfo`. Each row has an avatar that opens a
 * user info dialog, the nick, the source, the amount with the family's money name, and a formatted
 * time. Both `convert` overloads send each row to `bindItem`. The money name comes from
 * `FamilyModel`'s current family, which therefore has to be loaded before rows are bound.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.UserInfoDialog;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionRecordInfo;
import com.dratavan.xchat_android_library.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamWeeklyBillAdapter extends BaseAdapter {
    /**
     * Month, day and 24-hour time with Chinese date markers, using the default locale and time
     * zone. A single instance is shared by all rows of this adapter.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder) helper, (TeamTransactionRecordInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (TeamTransactionRecordInfo) item);
    }

    public TeamWeeklyBillAdapter(int layoutResId, int brId, Context context) {
        super(layoutResId, brId);
        this.context = context;
    }

    public TeamWeeklyBillAdapter(Context context) {
        // 34 is the binding variable id passed on to `BaseAdapter` together with the row layout.
        this(R.layout.item_team_weekly_bill_transcation_record, 34, context);
    }

    protected void bindItem(BindingViewHolder helper, TeamTransactionRecordInfo item) {
        // A null record leaves the recycled row's views exactly as they were.
        if (item == null) {
            return;
        }
        CircleImageView civ_img = helper.getView(R.id.civ_img);
        TextView tv_nick = helper.getView(R.id.tv_nick);
        TextView tv_from = helper.getView(R.id.tv_from);
        TextView tv_data = helper.getView(R.id.tv_data);
        TextView tv_time = helper.getView(R.id.tv_time);

        GlideApp.with(context)
                .load(item.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(civ_img);
        // Each tap builds a new dialog for the row's `uid`.
        civ_img.setOnClickListener(v -> new UserInfoDialog(context, item.getUid(), null).show());
        tv_nick.setText(item.getNick());
        tv_from.setText(item.getSource());
        // The formatted amount is followed directly by the money name, with no space between them.
        tv_data.setText(FormatUtils.formatAmount(item.getAmount()) + FamilyModel.Instance().getMyFamily().getMoneyName());
        // The `Date` constructor treats `getTime()` as milliseconds since the epoch.
        tv_time.setText(dateFormat.format(new Date(item.getTime())));
        // 最后一个底部线条隐藏
        helper.getView(R.id.diver).setVisibility(mData != null && mData.size() > 0 && mData.indexOf(item) == mData.size() - 1 ? View.GONE : View.VISIBLE);

    }


}
