/*
 * Loads each photo URL string into a rounded image view through ImageLoadUtils, one row per URL.
 */
package com.mellador.siyu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.common.widget.RectRoundImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.mellador.cool.R;

public class MyCommentsPhotoAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPhoto(helper, (String) item);
    }


    public MyCommentsPhotoAdapter() {
        super(R.layout.la);
    }


    protected void bindPhoto(BaseViewHolder helper, String item) {
        // A null URL skips loading, so the recycled view keeps its previous image.
        if (item == null) return;
        RectRoundImageView image = helper.getView(R.id.ud);
        ImageLoadUtils.loadImage(image.getContext(), item, image);
    }
}
