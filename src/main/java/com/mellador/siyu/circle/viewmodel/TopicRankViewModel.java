/*
 * Pages the topic rank through the rank kind of CircleApi.topics, sending only the signed-in
 * account and the base class's page and pageSize.
 */
package com.mellador.siyu.circle.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

import java.util.List;

import io.reactivex.Single;

/**
 * Topics ranked by their posts, the newest topic first.
 */
public class TopicRankViewModel extends BaseListViewModel<TopicSearchBean> {

    @Override
    public Single<ServiceResult<List<TopicSearchBean>>> getSingle() {
        return CircleApi.get().topics("rank", CircleApi.params("page", page, "pageSize", pageSize));
    }
}
