package com.mellador.siyu.wheelsurf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMagicRankBean;
import com.dratavan.xchat_android_library.utils.ScreenUtil;
import com.mellador.cool.R;

/**
 * Binds one row of the wheel ranking list: the 1-based rank number, the nickname, the avatar and a
 * badge for the top three rows. The right-hand container is rebuilt on every bind. When showRank
 * is set, the first row gets an image and every other row gets the item's formatted rank text.
 * Otherwise the container gets one small view per prize, each with its image and formatted count.
 */
public class WheelSurfMagicRankAdapter extends BaseQuickAdapter<WheelSurfMagicRankBean.TurnRankVoList, BaseViewHolder> {

    /**
     * This public flag is read on each bind, so rows bound after it changes show the other layout;
     * rows already on screen only change when they are bound again.
     */
    public boolean showRank = false;

    public WheelSurfMagicRankAdapter() {
        super(R.layout.ln, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WheelSurfMagicRankBean.TurnRankVoList item) {
        bindRank(helper, item);
    }

    protected void bindRank(BaseViewHolder helper, WheelSurfMagicRankBean.TurnRankVoList item) {
        Context context = helper.itemView.getContext();
        // The layout position is 0-based, so the first row shows "1". That position also picks the
        // badge and the showRank content.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.asp, position+1+"");
        helper.setText(R.id.ark, item.getNick());
        helper.setTextColor(R.id.asp, item.getTextRankColor());
        ImageView ivAvatar = helper.getView(R.id.ur);
        ImageView ivRankTop = helper.getView(R.id.us);
        ImageLoadUtils.loadAvatar(ivAvatar,item.getAvatar());
        // Positions 0, 1 and 2 get their own badge backgrounds. Every other position clears the
        // background with 0, so a recycled row does not keep an old badge.
        switch (position){
            case 0:
                ivRankTop.setBackgroundResource(R.drawable.act);
                break;
            case 1:
                ivRankTop.setBackgroundResource(R.drawable.acu);
                break;
            case 2:
                ivRankTop.setBackgroundResource(R.drawable.acv);
                break;
            default:
                ivRankTop.setBackgroundResource(0);
                break;
        }

        LinearLayout layout = helper.getView(R.id.zz);
        // Rows are recycled, so the old children are removed first; without this, each bind would
        // stack more views onto the previous ones.
        layout.removeAllViews();
        if (showRank){
            if (position==0){
                ImageView img = new ImageView(context);
                img.setImageResource(R.drawable.ac_);
                layout.addView(img);
                // The views are added before their layout params are read, because a view built in
                // code, or inflated with a null parent, has no params until addView gives it the
                // container's defaults.
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = ScreenUtil.dip2px(mContext, 65);
                params.height = ScreenUtil.dip2px(mContext, 50);
                img.setLayoutParams(params);
            }else{
                TextView textView = new TextView(context);
                textView.setText(item.getRankForamt());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                layout.addView(textView);
            }
        }else{
            for (PrizeInfo prizeInfo : item.getPrizeRankVos()) {
                View view = LayoutInflater.from(context).inflate(R.layout.lo, null);
                ImageLoadUtils.loadImage(view.findViewById(R.id.tg), prizeInfo.getPrizeImgUrl());
                ((TextView)view.findViewById(R.id.aru)).setText(prizeInfo.formatXNum());
                layout.addView(view);
                // The cast holds because the container is a LinearLayout, which gives the added
                // view LinearLayout params. Each prize view then gets 2dp on both sides.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = ScreenUtil.dip2px(context, 2);
                params.rightMargin = ScreenUtil.dip2px(context, 2);
                view.setLayoutParams(params);
            }
        }
    }
}
