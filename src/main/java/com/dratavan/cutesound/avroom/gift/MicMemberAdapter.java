/*
 * Lists who on the mic can get a gift, with an extra leading row that stands for all of them. The
 * selected row is kept as an adapter position that setSelectIndex, the bind and the click listener
 * all share. A tap selects its row, rebinds every row and then reports the index to the listener.
 * Rows only appear after setMicMembers, because a null list counts as no rows.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;

import java.util.List;

/**
 * Who on the mic receives a gift: index 0 is everyone, index n the member n - 1.
 */
public class MicMemberAdapter extends RecyclerView.Adapter<GiftItemHolder> {
    private final int theme;
    private List<MicMemberInfo> micMembers;
    /**
     * Adapter position of the highlighted row, 0 (the all row) until set; it is not checked
     * against the list, so a value past the end highlights nothing.
     */
    private int selectIndex;
    private Listener listener;

    public MicMemberAdapter(Context context, int theme) {
        this.theme = theme;
    }

    public List<MicMemberInfo> getMicMembers() {
        return micMembers;
    }

    public void setMicMembers(List<MicMemberInfo> micMembers) {
        this.micMembers = micMembers;
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public GiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        // Row 0 has no member, so it shows no avatar, the all-mic label and no owner tag; row 3
        // shows micMembers.get(2).
        MicMemberInfo member = position == 0 ? null : micMembers.get(position - 1);
        holder.bind(member == null ? null : member.getAvatar(), member == null ? "全麦" : member.getNick(),
                member != null && member.isRoomOwnner() ? "房主" : "", position == selectIndex, theme, true);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time instead of capturing position, so a row that moved
            // since binding still selects itself.
            setSelectIndex(holder.getAdapterPosition());
            if (listener != null) {
                listener.onMemberSelected(selectIndex);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the members for the leading all row, e.g. 4 members give 5 rows; a null
        // list gives no rows at all, not even the all row.
        return micMembers == null ? 0 : micMembers.size() + 1;
    }

    public interface Listener {
        void onMemberSelected(int index);
    }
}
