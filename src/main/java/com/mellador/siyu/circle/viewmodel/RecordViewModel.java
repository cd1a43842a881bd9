/*
 * Pages the records of one type through CircleApi.records. type is read at every load and stays 0
 * (likes) until set, so it must be set before the first page.
 */
package com.mellador.siyu.circle.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

import java.util.List;

import io.reactivex.Single;

/**
 * The signed-in user's received likes (type 0) or comments and @ (type 1).
 */
public class RecordViewModel extends BaseListViewModel<RecordBean> {

    public int type;

    @Override
    public Single<ServiceResult<List<RecordBean>>> getSingle() {
        return CircleApi.get().records(CircleApi.params("type", type, "page", page, "pageSize", pageSize));
    }
}
