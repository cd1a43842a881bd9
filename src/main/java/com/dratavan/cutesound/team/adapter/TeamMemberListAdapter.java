/*
 * Renders team member rows with avatar, nick, id number, gender, charm and wealth level icons, a
 * role badge and one operation button. The member's role and the viewer's role, taken from
 * `TeamModel`'s current team, decide the badge and whether the button shows. `operationType` then
 * picks the button icon or hides the button. A current team must be set before rows are bound.
 * Taps on the button go to the listener with the row position, the item and `operationType`.
 */
package com.dratavan.cutesound.team.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;

public class TeamMemberListAdapter extends BaseAdapter {
    private Context context;
    private OnMemberOperationListener listener;
    /**
     * Fixed per adapter: 1 gives a remove icon, 2 a manager toggle, 3 a mute toggle, and any other
     * value hides the button.
     */
    private int operationType;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem((BindingViewHolder) helper, (TeamMemberInfo) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindItem(helper, (TeamMemberInfo) item);
    }

    public TeamMemberListAdapter(Context context, int operationType) {
        this(R.layout.item_team_member_list, 22, context, operationType);
    }

    public TeamMemberListAdapter(int layoutResId, int brId, Context context, int operationType) {
        super(layoutResId, brId);
        this.context = context;
        this.operationType = operationType;
    }

    public interface OnMemberOperationListener {
        void onMemberOperation(int position, TeamMemberInfo info, int operationType);

    }

    protected void bindItem(BindingViewHolder helper, TeamMemberInfo item) {
        helper.getBinding();
        HeadImageView headImageView = helper.getView(R.id.iv_avatar);
        ImageView memberPosition = helper.getView(R.id.iv_user_office_position);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvErbanId = helper.getView(R.id.tv_erban_id);
        // An empty avatar URL loads the default drawable resource directly, so no network request
        // is made.
        GlideApp.with(context)
                .load(TextUtils.isEmpty(item.getAvatar()) ? Integer.valueOf(R.drawable.default_avatar) : item.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(headImageView);
        tvName.setText(item.getNick());
        // Inserts the member's number as text into a formatted string resource.
        tvErbanId.setText(context.getString(R.string.family_member_erban_id, String.valueOf(item.getErbanNo())));
        ImageView opeartor = helper.getView(R.id.btn_member_operation);
        //设置性别图片

        ImageView iv_sex = helper.getView(R.id.iv_user_gander);
        // Gender 0 hides the icon, 1 shows the man icon, and any other non-zero value shows the
        // woman icon.
        if (item.getGender() != 0) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setImageResource(item.getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_women);
        } else {
            iv_sex.setVisibility(View.GONE);
        }
        //魅力等级
        UserLevelVo levelVo = item.getUserLevelVo();
        ImageView iv_charm_level = helper.getView(R.id.iv_user_charm_level);
        // A missing `UserLevelVo` hides both level icons. Each icon is also hidden when its own
        // URL is empty.
        if (levelVo == null || TextUtils.isEmpty(levelVo.getCharmUrl())) {
            iv_charm_level.setVisibility(View.GONE);
        } else {
            ImageLoadUtils.loadImage(mContext, levelVo.getCharmUrl(), iv_charm_level);
            iv_charm_level.setVisibility(View.VISIBLE);
        }

        //财富等级
        ImageView iv_user_level = helper.getView(R.id.iv_user_level);
        if (levelVo == null || TextUtils.isEmpty(levelVo.getExperUrl())) {
            iv_user_level.setVisibility(View.GONE);
        } else {
            iv_user_level.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, levelVo.getExperUrl(), iv_user_level);

        }


        /**
         * 判断是否是族长和管理员
         * */
        int currentRole = TeamModel.get().getCurrentTeamInfo().getRole();
        // Role 1 shows the boss badge and never shows a button. Roles 2 and 3 hide the button on
        // the viewer's own row or when the viewer's role is 3. For example, a viewer with role 1
        // sees the button on every manager's row.
        switch (item.getRole()) {
            case 1: {
                memberPosition.setImageResource(R.drawable.icon_family_office_position_boss);
                memberPosition.setVisibility(View.VISIBLE);
                opeartor.setVisibility(View.GONE);
                break;
            }
            case 2: {
                memberPosition.setImageResource(R.drawable.icon_family_office_position_manager);
                memberPosition.setVisibility(View.VISIBLE);
                if (item.getUid() == AuthModel.get().getCurrentUid() || currentRole == 3) {
                    opeartor.setVisibility(View.GONE);
                } else {
                    opeartor.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 3: {
                memberPosition.setVisibility(View.GONE);

                if (item.getUid() == AuthModel.get().getCurrentUid() || currentRole == 3) {
                    opeartor.setVisibility(View.GONE);
                } else {
                    opeartor.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        // Runs after the role switch. Cases 1 to 3 only set the image and keep the visibility
        // chosen above, while the default case hides the button regardless.
        switch (operationType) {
            case 1: {
                opeartor.setImageResource(R.drawable.ic_family_member_remove);
                break;
            }
            case 2: {
                // The icon shows the opposite action: a current manager (role 2) gets the
                // remove-manager icon, and anyone else gets the set-manager icon.
                if (item.getRole() == 2) {
                    opeartor.setImageResource(R.drawable.ic_family_member_remove_manager);
                } else {
                    opeartor.setImageResource(R.drawable.ic_family_member_set_manager);
                }
                break;
            }
            case 3: {
                // A disabled (muted) member gets the unmute icon, and anyone else gets the mute
                // icon.
                if (item.isDisable()) {
                    opeartor.setImageResource(R.drawable.ic_family_member_remove_quiet);
                } else {
                    opeartor.setImageResource(R.drawable.ic_family_member_set_quiet);
                }
                break;
            }
            default: {
                opeartor.setVisibility(View.GONE);
                break;
            }
        }


        // Hides the divider only on the last item. The null and size checks keep an empty list
        // from matching index -1.
        helper.getView(R.id.diver).setVisibility(mData != null && mData.size() > 0 && mData.indexOf(item) == mData.size() - 1 ? View.GONE : View.VISIBLE);

        opeartor.setOnClickListener(v -> {
            // The position is read at tap time, so it follows any moves since binding. The
            // listener is called without a null check, so it must be set before rows can be
            // tapped.
            listener.onMemberOperation(helper.getAdapterPosition(), item, operationType);
        });
    }

    public void setOnMemberOperationListener(OnMemberOperationListener listener) {
        this.listener = listener;
    }
}
