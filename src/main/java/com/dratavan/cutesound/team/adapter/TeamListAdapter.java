/*
 * Shows `TeamInfo` rows, each with an avatar and a team name. Both `convert` overloads send each
 * row to `bindItem`. Row taps are registered as child clicks on `ll_container`, so they reach
 * callers through the adapter's child-click listener rather than a listener in this class.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;

public class TeamListAdapter extends BaseAdapter {
    private Context context;
    private int selectedIndex = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder) helper, (TeamInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (TeamInfo) item);
    }

    public TeamListAdapter(Context context) {
        // 31 is the binding variable id passed on to `BaseAdapter` together with the row layout.
        this(R.layout.item_team_list, 31, context);
    }

    public TeamListAdapter(int layoutResId, int brId, Context context) {
        super(layoutResId, brId);
        this.context = context;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    protected void bindItem(BindingViewHolder helper, TeamInfo item) {
        // Lets the base class bind the item to the layout's binding variable before the views are
        // filled in by hand.
        super.convert(helper, item);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        TextView tv_team_name = helper.getView(R.id.tv_team_name);
        helper.addOnClickListener(R.id.ll_container);

        ImageLoadUtils.loadAvatar(context, item.getIcon(), iv_avatar, true);
        tv_team_name.setText(item.getName());

    }


}
