/*
 * Serves the topic search: getSingle pages the matches for keyword, read at each load, while
 * getHotTopics is a single request without paging.
 */
package com.mellador.siyu.circle.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import io.reactivex.Single;

/**
 * Topics that contain keyword; the hot topics.
 */
public class TopicSearchViewModel extends BaseListViewModel<TopicSearchBean> {

    public String keyword;

    public Single<List<TopicSearchBean>> getHotTopics() {
        // No extra pairs are passed, so only uid and ticket are sent.
        return CircleApi.get().topics("hot", CircleApi.params()).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<ServiceResult<List<TopicSearchBean>>> getSingle() {
        // A null keyword is left out of the body.
        return CircleApi.get().topics("search", CircleApi.params("keyword", keyword, "page", page, "pageSize", pageSize));
    }
}
