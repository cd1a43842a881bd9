/*
 * Finds the row's views once, in the constructor, through PlainBinding.view, so each field holds
 * whatever view the root has under that id. Nothing is data bound: the binding's owner fills these
 * views itself, as WheelSurfFragmentRoomCommonBinding does for the user's own row.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * A row of a wheel rank (layout ln): place, badge, avatar, nick and prizes.
 */
public class ItemRecyclerViewWheelSurfMagicRankItemBinding extends PlainBinding {
    public final View layoutRoot;
    public final TextView tvRank;
    public final TextView tvNick;
    public final ImageView ivAvatar;
    public final ImageView rankBadge;
    public final LinearLayout layoutPrizes;

    public ItemRecyclerViewWheelSurfMagicRankItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // This is the root passed in, kept in a public field so callers can reach it directly.
        layoutRoot = root;
        tvRank = view(R.id.asp);
        tvNick = view(R.id.ark);
        ivAvatar = view(R.id.ur);
        rankBadge = view(R.id.us);
        layoutPrizes = view(R.id.zz);
    }
}
