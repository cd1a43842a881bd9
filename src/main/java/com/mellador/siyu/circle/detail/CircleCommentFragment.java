/*
 * Shows the comment list for one circle post and keeps it in step with comment activity announced
 * over EventBus. The post id comes from the arguments. loadComments pushes that id, the root flag,
 * the sort type and the sort order into the view model before asking it for data. Adding a root
 * comment or changing the sort reloads the list, while sending a reply patches the parent row in
 * place. Child clicks on a row handle likes, replies, opening a profile and paging in more
 * replies; each works directly on that row's CommentsBean and then refreshes the row.
 */
package com.mellador.siyu.circle.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.binding.FragmentCircleCommentBinding;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.ContentView;
import com.mellador.cool.R;
import com.mellador.siyu.circle.adapter.CircleCommentsAdapter;
import com.mellador.siyu.circle.event.ChildCommentSendEvent;
import com.mellador.siyu.circle.event.CircleRefreshEvent;
import com.mellador.siyu.circle.event.CircleSortEvent;
import com.mellador.siyu.circle.event.CommentAddEvent;
import com.mellador.siyu.circle.input.CommentInputPanel;
import com.mellador.siyu.circle.viewmodel.CommentsViewModel;
import com.mellador.siyu.circle.widget.CircleLoadMoreView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.hm)
public class CircleCommentFragment extends BaseVmFragment<FragmentCircleCommentBinding, CommentsViewModel> {

    private View emptyView;
    private CircleCommentsAdapter commentAdapter;
    private CommentInputPanel commentListener;
    private String circleId;
    /**
     * These three fields form the query used by the first load and by pull-to-refresh. The
     * EventBus handlers reset or replace them before reloading.
     */
    private int isRoot = 1;
    private int sortType = 1;
    private int sortOrder = 1;

    @Override
    protected CommentsViewModel creatModel() {
        return createViewModel();
    }

    /**
     * The id travels in the arguments bundle, so it survives fragment re-creation and is read back
     * in onInitArguments.
     */
    public static CircleCommentFragment newInstance(String circleId) {
        CircleCommentFragment fragment = new CircleCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCommentListener(CommentInputPanel listener) {
        this.commentListener = listener;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            // With no bundle, circleId stays null.
            circleId = bundle.getString("circleId", "");
        }
    }

    protected CommentsViewModel createViewModel() {
        return new CommentsViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered until onDestroy, so events posted while its view is gone
        // still reach the handlers, and those handlers use commentAdapter built in initiate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initiate() {
        // The empty view has to exist before loading starts, because the load callback may install
        // it on the adapter.
        initEmptyView();
        setupCommentList();
        loadComments(circleId, isRoot, sortType, sortOrder);
    }

    private void setupCommentList() {
        commentAdapter = new CircleCommentsAdapter(R.layout.k5, 8);
        if (commentListener != null) {
            // Set before any rows are bound, so each row's reply actions can reach the input
            // panel.
            commentAdapter.setListener(commentListener);
        }
        commentAdapter.setLoadMoreView(new CircleLoadMoreView());
        commentAdapter.setTopic(circleId);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentsBean commentsBean = (CommentsBean) commentAdapter.getItem(position);
            if (commentsBean == null) return;
            switch (view.getId()) {
                case R.id.amt: // 赞
                    // The value sent depends on the current flag: a liked comment (non-zero) sends
                    // -1 and an unliked one sends 1. On success the flag and the count are flipped
                    // locally without a reload, e.g. an unliked comment with 5 likes becomes liked
                    // with 6.
                    getViewModel().likeComment(commentsBean, commentsBean.getIsThumbsup() != 0 ? -1 : 1)
                            .subscribe(result -> {
                                toast(commentsBean.getIsThumbsup() == 0 ? "" : "");
                                commentsBean.setIsThumbsup(commentsBean.getIsThumbsup() == 0 ? 1 : 0);
                                commentsBean.setThumbsup(commentsBean.getIsThumbsup() == 0 ? commentsBean.getThumbsup() - 1 : commentsBean.getThumbsup() + 1);
                                commentAdapter.notifyItemChanged(position, null);
                            });
                    break;
                case R.id.kw: // 回复
                    if (commentListener != null) {
                        // Passes the panel the post id, the comment id, its author and this row's
                        // position, with 1 as the reply level.
                        commentListener.setReplyTarget(circleId, commentsBean.getId(), commentsBean.getMe(), position, 1);
                    }
                    break;
                case R.id.awv:
                    Navigator.openUserInfo(getActivity(), commentsBean.getMe().getUid());
                    break;
                case R.id.amn:// 查看更多
                    // These setters overwrite the query state the view model holds for the main
                    // list. loadComments sets all of it again before each later reload.
                    getViewModel().setParentId(commentsBean.getId());
                    getViewModel().setIsRoot(0); // 加载子评论
                    getViewModel().setSortType(2);
                    getViewModel().setSort(1);
                    // Child paging is tracked on the bean, so the request goes one page past the
                    // last one fetched, e.g. childPage 1 asks for page 2. childPage advances only
                    // when the server returns a non-empty page.
                    getViewModel().setPageNum(commentsBean.getChildPage() + 1);
                    getViewModel().fetchChildComments().subscribe(childrenVOS -> {
                        if (childrenVOS != null && !childrenVOS.isEmpty()) {
                            // 过滤接口端未及时更新 数据 (比如刚回复完,点击一下这个回复)
                            List<String> doubleCheck = commentsBean.getChildIdList();
                            if (doubleCheck != null) {
                                // Each reply id recorded on the bean when a reply was added
                                // locally is removed from the fetched page, so a reply already
                                // shown is not shown twice.
                                for (String id : doubleCheck) {
                                    Iterator<CommentsBean> iterator = childrenVOS.iterator();
                                    while (iterator.hasNext()) {
                                        if (id.equals(iterator.next().getId())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            List<CommentsBean> existed = commentsBean.getChildrenVo();
                            // Appends to the bean's existing child list, which must be non-null
                            // here.
                            existed.addAll(childrenVOS);
                            commentsBean.setChildrenVo(existed);
                            // childLoadMore is set to 1 after a fetched page, whereas
                            // onChildCommentSendEvent sets it to 2 after a local reply.
                            commentsBean.setChildLoadMore(1);
                            commentsBean.setChildPage(commentsBean.getChildPage() + 1);
                            commentAdapter.notifyItemChanged(position);
                        }
                    });
                    break;
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(commentAdapter);
        mBinding.refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh also posts a CircleRefreshEvent carrying this post id, so any
            // subscriber for the same post can refresh too.
            loadComments(circleId, isRoot, sortType, sortOrder);
            EventBus.getDefault().post(new CircleRefreshEvent().setCircleId(circleId));
        });
    }

    /**
     * Copies the query into the view model before loading. The callback only deals with the case
     * where nothing came back.
     */
    private void loadComments(String cricleId, int isRoot, int sortType, int sort) {
        getViewModel().setParentId(cricleId);
        getViewModel().setIsRoot(isRoot);
        getViewModel().setSortType(sortType);
        getViewModel().setSort(sort);
        getViewModel().loadData(false)
                .subscribe(commentsBeans -> {
                    if (commentsBeans == null || commentsBeans.isEmpty()) {
                        commentAdapter.setEmptyView(emptyView);
                    }
                });
    }

    private void initEmptyView() {
        // Inflated without a parent, so it takes its size when the adapter attaches it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.mu, null, false);
        final TextView textView = emptyView.findViewById(R.id.ams);
        textView.setText("来都来了，说句话再走呗");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendEvent(CommentAddEvent event) {
        // A new root comment resets the query to the starting values, so the list reloads in its
        // first order.
        isRoot = 1;
        sortType = 1;
        sortOrder = 1;
        loadComments(circleId, isRoot, sortType, sortOrder);
    }

    // 发送子评论后
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildCommentSendEvent(ChildCommentSendEvent event) {
        UserInfo target = event.getTarget();
        int parentAdapterPosition = event.getPosition();
        String text = event.getText();
        String replyId = event.getReplyId();
        int level = event.getLevel();
        //更新子列表视图
        List<CommentsBean> list = new ArrayList<>();
        CommentsBean result = new CommentsBean();
        result.setText(text);
        result.setMe(UserModel.get().getCacheUserInfoByUid(AuthModel.get().getCurrentUid()));
        if (level == 2) {
            result.setTarget(target);
        }
        list.add(result);
        // 获取到要刷新的item
        CommentsBean change = (CommentsBean) commentAdapter.getItem(parentAdapterPosition);
        List<CommentsBean> existed = change.getChildrenVo();
        existed.addAll(list);
        List<String> replyIds = change.getChildIdList();
        // The reply id is remembered on the parent, so the next child-page fetch drops that same
        // reply.
        if (replyIds == null) {
            replyIds = new ArrayList<>();
            replyIds.add(replyId);
        } else {
            replyIds.add(replyId);
        }
        change.setChildIdList(replyIds);
        change.setChildrenVo(existed);
        // Marks the row as holding a locally added reply, whereas the fetch path uses 1.
        change.setChildLoadMore(2);
        commentAdapter.notifyItemChanged(parentAdapterPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSortEvent(CircleSortEvent event) {
        // Sorting always applies to root comments, with the type and order taken from the event.
        isRoot = 1;
        sortType = event.getSortType();
        sortOrder = event.getSortOrder();
        loadComments(circleId, isRoot, sortType, sortOrder);
    }

}
