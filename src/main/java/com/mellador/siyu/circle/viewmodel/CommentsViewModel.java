/*
 * Loads one post's comment data. The paged list takes its query fields from a snapshot made on
 * each first-page load and adds page and pageSize to each request, so load-more pages keep the
 * first page's order even if the setters change in between. fetchChildComments instead reads the
 * fields live and pages with pageNum and CHILD_PAGE_SIZE, separately from the list's own page. The
 * other methods call single actions through call, with RxHelper moving each answer to the main
 * thread.
 */
package com.mellador.siyu.circle.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

/**
 * A post and its comments. The list pages the comments under parentId (isRoot 1: the post's,
 * 0: a comment's replies) in the order sortType (1 likes, 2 time) and sort (1 descending, -1
 * ascending) set for its first page; fetchChildComments asks for page pageNum of replies.
 */
public class CommentsViewModel extends BaseListViewModel<CommentsBean> {

    /**
     * Replies per page; a root comment comes with its first page.
     */
    private static final int CHILD_PAGE_SIZE = 8;

    private String parentId;
    private int isRoot;
    private int sortType;
    private int sort;
    private int pageNum;
    private Map<String, Object> listQuery;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public Single<List<CommentsBean>> loadData(boolean isLoadMore) {
        if (!isLoadMore) {
            // Rebuilding the query only here means a changed sortType, sort or parentId takes
            // effect at the next refresh, never in the middle of a paging run.
            listQuery = CircleApi.params("parentId", parentId, "isRoot", isRoot, "sortType", sortType, "sort", sort);
        }
        return super.loadData(isLoadMore);
    }

    @Override
    public Single<ServiceResult<List<CommentsBean>>> getSingle() {
        // Works on a copy so page values never land in the snapshot; listQuery is set only by
        // loadData(false), so a first-page load must come before this.
        Map<String, Object> params = new HashMap<>(listQuery);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return CircleApi.get().comments(params);
    }

    public Single<List<CommentsBean>> fetchChildComments() {
        // Uses the setters' current values, so parentId, isRoot and pageNum must be set for the
        // comment whose replies are wanted.
        return CircleApi.get().comments(CircleApi.params("parentId", parentId, "isRoot", isRoot, "sortType", sortType,
                "sort", sort, "page", pageNum, "pageSize", CHILD_PAGE_SIZE)).compose(RxHelper.singleMainResult());
    }

    public Single<MeCircleBean> getCircleDetail(String momentId) {
        return CircleApi.get().detail(CircleApi.params("momentId", momentId)).compose(RxHelper.singleMainResult());
    }

    /**
     * type 1 likes, -1 takes the like back.
     */
    public Single<String> likeCircle(MeCircleBean bean, int type) {
        // Sends the same request as CircleListViewModel.likeMoment.
        return CircleApi.get().call("like", CircleApi.params("momentId", bean.getId(), "type", type))
                .compose(RxHelper.singleMainResult());
    }

    public Single<String> likeComment(CommentsBean bean, int type) {
        // type uses the same 1 and -1 as likeCircle.
        return CircleApi.get().call("commentLike", CircleApi.params("commentId", bean.getId(), "type", type))
                .compose(RxHelper.singleMainResult());
    }

    /**
     * parentId is the post's id for a comment, else the comment answered; toUid the user answered
     * ("" for a comment); aitUids the @ accounts joined by ","; flag 1 answers a root comment
     * itself. Answers the new comment's id.
     */
    public Single<String> sendComment(String content, String parentId, String toUid, String aitUids, String momentId, int flag) {
        // A null toUid or aitUids is left out of the body by CircleApi.params, while "" is sent as
        // an empty field.
        return CircleApi.get().call("comment", CircleApi.params("content", content, "parentId", parentId, "toUid", toUid,
                "aitUids", aitUids, "momentId", momentId, "flag", flag)).compose(RxHelper.singleMainResult());
    }

    public Single<String> getCommentCount(String momentId) {
        // The count comes back as the string answer of call.
        return CircleApi.get().call("commentCount", CircleApi.params("momentId", momentId))
                .compose(RxHelper.singleMainResult());
    }
}
