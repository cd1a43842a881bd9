/*
 * Lists `FamilyMemberInfo` rows for picking members. Both `convert` overloads send each row to
 * `bindItem`, which reflects the item's `isSelect` flag on the add icon. A tap reports a select or
 * deselect to the listener, based on the flag at tap time. The adapter never changes the flag
 * itself, so the listener has to update the item and refresh the row. The last row hides its
 * divider.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;

public class AddTeamMemberAdapter extends BaseAdapter {
    protected Context context;
    private AddTeamMemberAdapter.OnMemberSelectListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes every holder is a `BindingViewHolder` and every item is a `FamilyMemberInfo`.
        // Anything else throws `ClassCastException`.
        bindItem((BindingViewHolder) helper, (FamilyMemberInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (FamilyMemberInfo) item);
    }

    public AddTeamMemberAdapter(Context context) {
        // 22 is the binding variable id passed on to `BaseAdapter` together with the row layout.
        this(R.layout.item_add_team_member, 22, context);
    }

    public AddTeamMemberAdapter(int layoutResId, int brId, Context context) {
        super(layoutResId, brId);
        this.context = context;
    }

    protected void bindItem(BindingViewHolder helper, FamilyMemberInfo item) {
        super.convert(helper, item);
        ImageView imageView = helper.getView(R.id.iv_member_add);
        imageView.setSelected(item.isSelect());
        // The listener is read when the row is tapped, so setting it after binding still works.
        // With no listener, taps are ignored.
        helper.getView(R.id.ll_member_layout).setOnClickListener(v -> {
            if (listener != null) {
                if (item.isSelect()) {
                    listener.onMemberDeselected(item);
                } else {
                    listener.onMemberSelected(item);
                }
            }
        });
        // `indexOf` scans `mData` using `equals` on every bind. Only the item found at the final
        // index hides its divider.
        helper.getView(R.id.diver).setVisibility(mData.indexOf(item) == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }

    public interface OnMemberSelectListener {
        void onMemberSelected(FamilyMemberInfo info);
        void onMemberDeselected(FamilyMemberInfo info);
    }

    public void setOnMemberSelectListener(AddTeamMemberAdapter.OnMemberSelectListener listener) {
        this.listener = listener;
    }
}
