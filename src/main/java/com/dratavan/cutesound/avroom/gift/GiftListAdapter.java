/*
 * Shows a list of GiftInfo through GiftItemHolder, highlights the row at selectIndex and reports
 * taps to one Listener; each setter re-binds every row.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.xchat_android_core.gift.bean.GiftInfo;

import java.util.List;

/**
 * The gifts to pick from: price, or on the backpack the count owned.
 */
public class GiftListAdapter extends RecyclerView.Adapter<GiftItemHolder> {
    private final int theme;
    private List<GiftInfo> giftList;
    /**
     * Starts at 0, so the first gift shows as selected until setSelectIndex changes it; the value
     * is not checked against the list size.
     */
    private int selectIndex;
    private boolean backpack;
    private Listener listener;

    public GiftListAdapter(Context context, List<GiftInfo> giftList, int theme) {
        this.giftList = giftList;
        this.theme = theme;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftInfo> giftList) {
        this.giftList = giftList;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setBackpack(boolean backpack) {
        this.backpack = backpack;
        notifyDataSetChanged();
    }

    @Override
    public GiftItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(GiftItemHolder holder, int position) {
        GiftInfo gift = giftList.get(position);
        // On the backpack the second line is the owned count, for example count 5 gives "x5";
        // otherwise it is the gold price followed by "金币", for example "100金币".
        holder.bind(gift.getGiftUrl(), gift.getGiftName(), backpack ? "x" + gift.getCount() : gift.getGoldPrice() + "金币",
                position == selectIndex, theme, false);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, not at bind time, so a row that has moved
                // reports where it is now; during a layout change it can be
                // RecyclerView.NO_POSITION.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return giftList == null ? 0 : giftList.size();
    }

    public interface Listener {
        void onItemClick(View view, int position);
    }
}
