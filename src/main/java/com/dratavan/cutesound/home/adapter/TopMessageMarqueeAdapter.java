/*
 * Adapts a list of HomeItem messages to a marquee view. onCreateView inflates item_top_message
 * into a TopMessageViewHolder, and onBindViewHolder fills that holder's text and avatar for a
 * position. The cast in onBindViewHolder holds because onCreateView returns only
 * TopMessageViewHolder instances.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.xchat_android_core.home.bean.HomeItem;

import java.util.List;

public class TopMessageMarqueeAdapter extends BetterMarqueeView.Adapter {
    private Context context;
    private List<HomeItem> messages;

    @Override
    public void onBindViewHolder(BetterMarqueeView.ViewHolder holder, int position) {
        bindHolder((TopMessageViewHolder) holder, position);
    }

    @Override
    public BetterMarqueeView.ViewHolder onCreateView(ViewGroup parent) {
        return createHolder(parent);
    }

    public TopMessageMarqueeAdapter(Context context, List<HomeItem> messages) {
        this.context = context;
        // messages must be non-null, since getSize and bindHolder read it directly.
        this.messages = messages;
    }

    public TopMessageViewHolder createHolder(ViewGroup parent) {
        return new TopMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_message, parent, false));
    }

    public void bindHolder(TopMessageViewHolder holder, int position) {
        // position must lie below getSize. A null entry returns early, so the holder keeps showing
        // what it was bound to before.
        HomeItem homeItem = messages.get(position);
        if (homeItem == null)
            return;
        // Type 1 shows the sender's avatar, and any other type shows the avatar from
        // getLuckDogAvatar. The content text is set in both cases.
        if (homeItem.getType() == 1) {
            holder.content.setText(homeItem.getContent());
            ImageLoadUtils.loadAvatar(context, homeItem.getSenderAvatar(), holder.avatar);
        } else {
            ImageLoadUtils.loadAvatar(context, homeItem.getLuckDogAvatar(), holder.avatar);
            holder.content.setText(homeItem.getContent());
        }
    }


    @Override
    public int getSize() {
        return messages.size();
    }

    class TopMessageViewHolder extends BetterMarqueeView.ViewHolder {
        private TextView content;
        private TextView sendNick;
        private TextView num;
        private CircleImageView avatar;

        /**
         * The four child views are looked up once, when the holder is created, so binds only write
         * to them.
         */
        public TopMessageViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.tv_content);
            sendNick = view.findViewById(R.id.tv_send_nick);
            num = view.findViewById(R.id.tv_num);
            avatar = view.findViewById(R.id.iv_avatar);
        }
    }
}
