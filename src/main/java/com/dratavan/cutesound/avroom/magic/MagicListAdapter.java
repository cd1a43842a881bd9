/*
 * Rows for picking one magic from a fixed list, with the picked row kept as a position that starts
 * at 0. A tap moves the selection and redraws all rows, and getSelectedMagic reads the list at
 * that position.
 */
package com.dratavan.cutesound.avroom.magic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dratavan.cutesound.avroom.gift.GiftItemHolder;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

import java.util.List;

/**
 * The magic to pick from, the first picked at start.
 */
public class MagicListAdapter extends RecyclerView.Adapter<GiftItemHolder> {
    private final List<MagicInfo> magics;
    private final int theme;
    private int selectIndex;

    public MagicListAdapter(Context context, List<MagicInfo> magics, int theme) {
        this.magics = magics;
        this.theme = theme;
    }

    public MagicInfo getSelectedMagic() {
        // An empty list throws here, since position 0 does not exist.
        return magics.get(selectIndex);
    }

    @Override
    public GiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        MagicInfo magic = magics.get(position);
        // The price is shown as the number followed by the coin suffix, e.g. 30 gives 30金币.
        holder.bind(magic.getMagicIcon(), magic.getMagicName(), magic.getPrice() + "金币", position == selectIndex, theme, false);
        holder.itemView.setOnClickListener(v -> {
            selectIndex = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return magics.size();
    }
}
