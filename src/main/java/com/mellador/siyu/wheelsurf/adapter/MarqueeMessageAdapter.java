/*
 * Feeds the scrolling list of prize-win messages shown by BetterMarqueeView. The view asks
 * onCreateView for a holder that inflates one message row and caches its nickname and prize text
 * views. It then calls onBindViewHolder with a position that must be below getSize, and the
 * adapter fills both texts from the message list.
 */
package com.mellador.siyu.wheelsurf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfMessageBean;
import com.mellador.cool.R;

import java.util.List;

/**
 * <p> 中奖信息滚动条 </p>
 */
public class MarqueeMessageAdapter extends BetterMarqueeView.Adapter {

    private Context context;
    private List<WheelSurfMessageBean> messages;

    /**
     * The caller's list is stored as given, so later changes to that list show up in getSize and
     * in binding.
     */
    public MarqueeMessageAdapter(Context context, List<WheelSurfMessageBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public BetterMarqueeView.ViewHolder onCreateView(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BetterMarqueeView.ViewHolder holder, int position) {
        // This cast holds because every holder the view receives comes from onCreateView, which
        // always builds a MarqueeMessageViewHolder.
        bindMessage((MarqueeMessageViewHolder) holder, position);
    }

    public MarqueeMessageViewHolder createViewHolder(ViewGroup parent) {
        return new MarqueeMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.ma, parent, false));
    }

    public void bindMessage(MarqueeMessageViewHolder holder, int position) {
        WheelSurfMessageBean msg = messages.get(position);
        // A null entry is skipped, so the reused holder keeps whatever texts it showed last.
        if (msg == null) {
            return;
        }
        holder.nickView.setText(msg.getNickName());
        holder.prizeView.setText(msg.getPrizeName());
    }

    @Override
    public int getSize() {
        return messages.size();
    }

    class MarqueeMessageViewHolder extends BetterMarqueeView.ViewHolder {

        private TextView nickView;
        private TextView prizeView;

        public MarqueeMessageViewHolder(View itemView) {
            super(itemView);
            nickView = itemView.findViewById(R.id.arm);
            prizeView = itemView.findViewById(R.id.aru);
        }
    }

}
