/*
 * Pages one post list and runs the actions on a single post. getSingle reads tagType, targetUid
 * and topicText at every load, so they must be set before the first page. The three actions send
 * the post id to call and move the answer to the main thread through RxHelper.
 */
package com.mellador.siyu.circle.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import io.reactivex.Single;

/**
 * Posts of a list: tagType 1 followed users, 2-4 plaza, 6 one user's (targetUid), 11 newest and
 * 12 most liked of a topic (topicText).
 */
public class CircleListViewModel extends BaseListViewModel<MeCircleBean> {

    public int tagType;
    public long targetUid;
    public String topicText;

    @Override
    public Single<ServiceResult<List<MeCircleBean>>> getSingle() {
        // targetUid and tagType are primitives and are always sent, as 0 when unset; only a null
        // topicText is left out.
        return CircleApi.get().moments(CircleApi.params("tagType", tagType, "targetUid", targetUid,
                "topicText", topicText, "page", page, "pageSize", pageSize));
    }

    public Single<String> setPrivacy(String momentId, int privacy) {
        // privacy uses the same codes as PublishViewModel, from 0 (self) to 3 (public).
        return CircleApi.get().call("privacy", CircleApi.params("momentId", momentId, "privacy", privacy))
                .compose(RxHelper.singleMainResult());
    }

    /**
     * type 1 likes, -1 takes the like back.
     */
    public Single<String> likeMoment(MeCircleBean bean, int type) {
        return CircleApi.get().call("like", CircleApi.params("momentId", bean.getId(), "type", type))
                .compose(RxHelper.singleMainResult());
    }

    public Single<String> deleteMoment(String momentId) {
        return CircleApi.get().call("delete", CircleApi.params("momentId", momentId))
                .compose(RxHelper.singleMainResult());
    }
}
