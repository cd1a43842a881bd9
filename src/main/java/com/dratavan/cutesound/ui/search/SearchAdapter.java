/*
 * Plain RecyclerView adapter over a replaceable list of search results, inflating item_search rows
 * into a Holder. Two mode flags, send and share, change every row: either one shows the action
 * button and removes the row click, and share also switches the button's label. Outside those
 * modes a row with a room title opens that room by the user's uid, and a row without one opens the
 * user's page. None of the setters notify the adapter, so the caller must refresh it after
 * changing the list or a mode.
 */
package com.dratavan.cutesound.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

import java.util.List;

/**
 * Search results: a row opens the user's room, or the user's page when there is no room; in send
 * or share mode the row's button hands the result to the send listener instead.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {

    public interface OnSendClickListener {
        void onSendClick(SearchRoomInfo info);
    }

    private final Context context;
    /**
     * May be null; getItemCount then reports 0.
     */
    private List<SearchRoomInfo> list;
    private boolean send;
    private boolean share;
    private OnSendClickListener listener;

    public SearchAdapter(Context context, List<SearchRoomInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the list reference only; rows stay stale until the caller notifies the adapter.
     */
    public void setHomeRoomList(List<SearchRoomInfo> list) {
        this.list = list;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setOnSendClickListner(OnSendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SearchRoomInfo info = list.get(position);
        ImageLoadUtils.loadAvatar(context, info.getAvatar(), holder.avatar);
        holder.nick.setText(info.getNick());
        holder.id.setText("ID:" + info.getErbanNo());
        holder.title.setText(info.getTitle());
        // An empty or null title hides the title view and also makes the row click open the user's
        // page instead of a room.
        holder.title.setVisibility(TextUtils.isEmpty(info.getTitle()) ? View.GONE : View.VISIBLE);
        // The button shows in either mode, and share wins the label: with send and share both true
        // it reads R.string.search_share.
        holder.send.setVisibility(send || share ? View.VISIBLE : View.GONE);
        holder.send.setText(share ? R.string.search_share : R.string.search_send);
        // Set even while the button is hidden; without a send listener a tap does nothing.
        holder.send.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendClick(info);
            }
        });
        // Passing null in send or share mode drops the listener a recycled holder may still carry
        // from an earlier bind.
        holder.itemView.setOnClickListener(send || share ? null : v -> {
            if (TextUtils.isEmpty(info.getTitle())) {
                Navigator.openUserInfo(context, info.getUid());
            } else {
                // The room is opened by the result's uid.
                AVRoomActivity.start(context, info.getUid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView id;
        final TextView title;
        final TextView send;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_avatar);
            nick = view.findViewById(R.id.tv_nick);
            id = view.findViewById(R.id.tv_id);
            title = view.findViewById(R.id.tv_room_title);
            send = view.findViewById(R.id.tv_send);
        }
    }
}
