/*
 * Inflates one item_gift row and fills its picture, name and detail texts on each bind.
 */
package com.dratavan.cutesound.avroom.gift;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;

/**
 * A cell of the gift dialog's lists (gifts, magic, mic members): picture, name and a second
 * line; the selected one is highlighted, in the dialog's theme (1 black, 2 white).
 */
public class GiftItemHolder extends RecyclerView.ViewHolder {
    private final ImageView image;
    private final TextView name;
    private final TextView extra;

    public GiftItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false));
        image = itemView.findViewById(R.id.iv_gift_image);
        name = itemView.findViewById(R.id.tv_gift_name);
        extra = itemView.findViewById(R.id.tv_gift_extra);
    }

    /**
     * The avatar flag picks the loader: true uses ImageLoadUtils.loadAvatar and false uses
     * loadImage; GiftListAdapter always passes false.
     */
    public void bind(String url, String title, String detail, boolean selected, int theme, boolean avatar) {
        if (avatar) {
            ImageLoadUtils.loadAvatar(image, url);
        } else {
            ImageLoadUtils.loadImage(image, url);
        }
        name.setText(title);
        // Theme 1 gives white text; every other value, 2 included, gives dark grey text.
        name.setTextColor(theme == 1 ? 0xFFFFFFFF : 0xFF333333);
        extra.setText(detail);
        // Unselected rows get colour 0, which is fully transparent, so a recycled row loses any
        // earlier highlight; setSelected also updates selector-based drawables.
        itemView.setBackgroundColor(selected ? 0x667E57C2 : 0);
        itemView.setSelected(selected);
    }
}
