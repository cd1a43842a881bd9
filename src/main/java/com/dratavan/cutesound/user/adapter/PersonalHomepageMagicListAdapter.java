/*
 * Binds one MagicInfo to a row: the icon is loaded through ImageLoadUtils, then the name and the
 * amount are set as text.
 */
package com.dratavan.cutesound.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

import java.util.List;

/**
 * The magics cast on a user: icon, name and how many times.
 */
public class PersonalHomepageMagicListAdapter extends BaseQuickAdapter<MagicInfo, BaseViewHolder> {

    public PersonalHomepageMagicListAdapter(int layoutResId, List<MagicInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicInfo item) {
        ImageLoadUtils.loadImage(mContext, item.getMagicIcon(), helper.getView(R.id.iv_magic_icon));
        // The amount gets an "x" prefix: an amount of 3 shows as "x3".
        helper.setText(R.id.tv_magic_name, item.getMagicName())
                .setText(R.id.tv_magic_count, "x" + item.getAmount());
    }
}
