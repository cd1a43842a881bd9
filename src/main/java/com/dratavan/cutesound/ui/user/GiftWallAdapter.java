/*
 * Binds gift-wall entries into item_gift_wall cells, looking views up by id on every bind instead
 * of caching them in a holder. An entry with a negative gift id is a filler: its picture is made
 * invisible and its name and count are blanked. setGiftWallInfoList replaces the whole list and
 * redraws everything.
 */
package com.dratavan.cutesound.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a user received: picture, name and count; negative gift ids are blank fillers of the
 * grid.
 */
public class GiftWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<GiftWallInfo> giftWallInfoList = new ArrayList<>();

    public GiftWallAdapter(Context context) {
        this.context = context;
    }

    public void setGiftWallInfoList(List<GiftWallInfo> list) {
        // Null becomes an empty list, so getItemCount and binding never see null.
        giftWallInfoList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_wall, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftWallInfo info = giftWallInfoList.get(position);
        // Gift id 0 still counts as a real gift; only negative ids are fillers.
        boolean gift = info.getGiftId() >= 0;
        ImageView pic = holder.itemView.findViewById(R.id.iv_gift_pic);
        // INVISIBLE, unlike GONE, keeps the filler's space, and the texts below are blanked too so
        // a recycled cell keeps no old name or count; a real gift with count 5 reads "x5".
        pic.setVisibility(gift ? View.VISIBLE : View.INVISIBLE);
        ImageLoadUtils.loadImage(context, info.getPicUrl(), pic);
        ((TextView) holder.itemView.findViewById(R.id.tv_gift_name)).setText(gift ? info.getGiftName() : "");
        ((TextView) holder.itemView.findViewById(R.id.tv_gift_count)).setText(gift ? "x" + info.getReciveCount() : "");
    }

    @Override
    public int getItemCount() {
        return giftWallInfoList.size();
    }
}
