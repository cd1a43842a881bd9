/*
 * Binds one liked user per row, with the row layout and binding variable chosen by the caller.
 */
package com.mellador.siyu.circle.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

/**
 * Avatars of the users who liked a post.
 */
public class ThumbPhotoAdapter extends BaseAdapter<RecordBean.SendUserBean> {

    public ThumbPhotoAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }
}
