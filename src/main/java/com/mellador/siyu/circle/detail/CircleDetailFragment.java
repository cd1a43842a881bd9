/*
 * Displays one post, loaded by the id in the fragment arguments, with its header, photo grid, a
 * paged comment list, a sort popup and a comment input bar. Nothing past loading is built until
 * the detail request returns a non-null post; the setup steps then fill `meCircle`-dependent views
 * in a fixed order. Clicks go through `onClick` to a `CommentInputPanel`, which holds a
 * `CirclePresenter` that was given this fragment as its `CircleDetailView`. The like,
 * mention-picker and send actions are the three view methods here. Mention picks arrive as
 * EventBus events into parallel account and name lists, which `sendComment` joins into the request
 * and clears on success. Sort choices leave as `CircleSortEvent`s, and comment counts are
 * re-fetched after a new top-level comment or a matching `CircleRefreshEvent`.
 */
package com.mellador.siyu.circle.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.binding.FragmentCircleContentBinding;
import com.dratavan.cutesound.binding.CirclePhotoItemBinding;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.common.CommentPagerAdapter;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendsEvent;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.circle.bean.CircleFilterBean;
import com.dratavan.xchat_android_core.circle.bean.LikeEvent;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.rxbus.RxEventBus;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.PreviewPhotoActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;
import com.mellador.siyu.circle.adapter.CircleFilterAdapter;
import com.mellador.siyu.circle.event.ChildCommentSendEvent;
import com.mellador.siyu.circle.event.CircleRefreshEvent;
import com.mellador.siyu.circle.event.CircleSortEvent;
import com.mellador.siyu.circle.event.CommentAddEvent;
import com.mellador.siyu.circle.format.CircleTextFormat;
import com.mellador.siyu.circle.input.CircleDetailView;
import com.mellador.siyu.circle.input.CirclePresenter;
import com.mellador.siyu.circle.input.CommentInputPanel;
import com.mellador.siyu.circle.viewmodel.CommentsViewModel;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentLayout(layout = R.layout.hn)
public class CircleDetailFragment extends BaseVmFragment<FragmentCircleContentBinding, CommentsViewModel> implements CircleDetailView {
    /**
     * Read from the arguments in `onInitArguments`, defaulting to an empty string when the key is
     * absent, and passed unchanged to the detail request.
     */
    private String circleId;


    /**
     * Pages for the comment pager. `addCommentListFragment` appends one fragment per `setupViews`
     * run, and `setupTabs` hands this list to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Prefix of the single tab title; the formatted comment count is appended to it both at setup
     * and on every count refresh.
     */
    private String commentLabel = "评论 ";

    /**
     * `aitAccounts` and `aitNames` are parallel lists: index i of one belongs with index i of the
     * other. Every add and remove below touches both at the same index so they stay aligned.
     */
    private List<String> aitAccounts = new ArrayList<>();
    private List<String> aitNames = new ArrayList<>();
    /**
     * Holds only accounts confirmed by an `AitContactAddEvent`, mapped to the name taken from
     * `aitNames`; cleared with the two lists after a successful send.
     */
    private Map<String , String> aitNameMap = new Hashtable<>();
    /**
     * Null until the detail request delivers a post; the setup methods return early while it is
     * null, and the like, send and refresh callbacks read it directly.
     */
    private MeCircleBean meCircle;
    private EasyPopup popupWindow;

    /**
     * Built once, on the first `initHelpers` call, and reused afterwards; the comment list
     * fragment uses it as its comment listener.
     */
    private CommentInputPanel interactionHelper;
    private CirclePresenter circlePresenter;
    private View rootView;
    /**
     * Created lazily in `initHelpers`; `onDestroy` resets it and `onActivityResult` forwards to
     * it, both guarded because either can run before the post has loaded.
     */
    protected AitManager aitManager;

    @Override
    protected CommentsViewModel creatModel() {
        return createViewModel();
    }

    public static CircleDetailFragment newInstance(String circleId) {
        CircleDetailFragment f = new CircleDetailFragment();
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onInitArguments(Bundle args) {
        super.onInitArguments(args);
        if (args != null) {
            // An empty id still goes to `getCircleDetail`; only a non-null post from that request
            // makes the content visible.
            circleId = args.getString("circleId", "");
        }
    }

    /**
     * Overridable factory; `creatModel` delegates here, so a subclass can swap the view model by
     * overriding this one method.
     */
    protected CommentsViewModel createViewModel() {
        return new CommentsViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in `onDestroy`, so the `@Subscribe` handlers keep
        // receiving events even while another activity covers this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (aitManager != null) {
            aitManager.reset();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) {
            // Every result is passed through; deciding which request codes matter is left to
            // `aitManager`.
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initiate() {
        loadCircleDetail();
    }

    private void loadCircleDetail() {
        // Hidden before the request, so a null post leaves the content hidden and no views set up.
        mBinding.contentLayout.setVisibility(View.GONE);
        getViewModel().getCircleDetail(circleId)
                .subscribe(circle -> {
                    if (circle != null) {
                        mBinding.contentLayout.setVisibility(View.VISIBLE);
                        meCircle = circle;
                        // `meCircle` is assigned before `setupViews` because each setup step reads
                        // it.
                        setupViews();
                    }
                });
    }

    private void setupViews() {
        // Order matters: `interactionHelper` must exist before the comment fragment takes it as
        // listener. `fragments` must be filled before `setupTabs` builds the pager adapter from
        // it.
        initHelpers();
        addCommentListFragment();
        setupTabs();
        setupFilter();
        setupContent();
    }

    private void initHelpers() {
        rootView = mBinding.getRoot();
        // The presenter is rebuilt on each call, but the panel is only built once, so the panel
        // keeps the first presenter it received.
        circlePresenter = new CirclePresenter(getActivity(), this);
        if (interactionHelper == null) {
            interactionHelper = new CommentInputPanel(circlePresenter, rootView);
        }
        if (aitManager == null) {
            aitManager = new AitManager(getContext(), null, true);
        }
        interactionHelper.setAitManager(aitManager);
        // Links both ways: the panel knows the manager, and the manager reports text changes back
        // to the panel.
        aitManager.setTextChangeListener(interactionHelper);
        if (meCircle != null) {
            // Default reply target: the post itself, no comment id, its author, index 0 and level
            // 0. In `sendComment`, this combination becomes a top-level comment.
            interactionHelper.setReplyTarget(meCircle.getId(), "", meCircle.getMe(), 0, 0);
        }
    }

    private void addCommentListFragment() {
        // Without a post id there is no comment list to show, so `fragments` stays empty.
        if (meCircle == null || TextUtils.isEmpty(meCircle.getId())) {
            return;
        }

        CircleCommentFragment circleCommentListFragment = CircleCommentFragment.newInstance(meCircle.getId());
        circleCommentListFragment.setCommentListener(interactionHelper);
        fragments.add(circleCommentListFragment);
    }

    private void setupTabs() {
        if (meCircle == null) {
            return;
        }
        // Only one title is built, matching the single comment fragment.
        String[] strings = {commentLabel + CircleTextFormat.formatCount(meCircle.getCommentCount(), 1)};
        mBinding.viewPager.setAdapter(new CommentPagerAdapter(getChildFragmentManager(), fragments, strings));
        mBinding.tabIndicator.setViewPager(mBinding.viewPager, strings);
    }

    private void setupFilter() {
        // Popup of 124 by 102 dp that closes on outside touch. It is built on every `setupViews`
        // run and is only shown from the `R.id.amo` click.
        popupWindow = new EasyPopup(getActivity())
                .setContentView(R.layout.mv)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setDimView(getActivity().findViewById(R.id.aas))
                .setWidth(UIUtil.dip2px(getActivity(), 124))
                .setHeight(UIUtil.dip2px(getActivity(), 102))
                .createPopup();

        // Three sort options identified by id 1 to 3. The click handler maps these ids, not list
        // positions, to sort events.
        ArrayList<CircleFilterBean> circleFilterBeans = new ArrayList<>();
        CircleFilterBean mostLiked = new CircleFilterBean();
        mostLiked.setId(1);
        mostLiked.setName("点赞最多");

        CircleFilterBean newest = new CircleFilterBean();
        newest.setId(2);
        newest.setName("最新发布");

        CircleFilterBean oldest = new CircleFilterBean();
        oldest.setId(3);
        oldest.setName("最早发布");

        circleFilterBeans.add(mostLiked);
        circleFilterBeans.add(newest);
        circleFilterBeans.add(oldest);

        RecyclerView recyclerView = popupWindow.getView(R.id.adk);
        CircleFilterAdapter adapter = new CircleFilterAdapter();
        adapter.setNewData(circleFilterBeans);
        // A click marks the row selected, posts the sort event, copies the option name into
        // `tvSort`, logs the choice and dismisses the popup.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            adapter.selectFilter(position);
            CircleFilterBean filter = (CircleFilterBean) adapter.getItem(position);
            int id = filter.getId();
            String name = filter.getName();
            Map<String, String> map = new HashMap<>(1);
            if (id == 1) {
                map.put("sort", "点赞最多");
                // Mapping: id 1 posts type 1, order 1; id 2 posts type 2, order 1; id 3 posts type
                // 2, order -1. Newest and oldest share a sort type and differ only in the sign of
                // the order.
                EventBus.getDefault().post(new CircleSortEvent().setSortType(1).setSortOrder(1));
                mBinding.tvSort.setText(name);
            } else if (id == 2) {
                map.put("sort", "最新发布");
                EventBus.getDefault().post(new CircleSortEvent().setSortType(2).setSortOrder(1));
                mBinding.tvSort.setText(name);
            } else if (id == 3) {
                map.put("sort", "最早发布");
                EventBus.getDefault().post(new CircleSortEvent().setSortType(2).setSortOrder(-1));
                mBinding.tvSort.setText(name);
            }
            // Logged even when the id matches none of the branches, in which case the map is
            // empty.
            StatisticManager.Instance().onEvent("QQdetails-sort",
                    "圈圈详情-排序方式按钮",
                    map);

            popupWindow.dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void setupContent() {
        if (null == meCircle) {
            return;
        }

        mBinding.commentInput.setCircle(meCircle);
        // The avatar opens the author's user page and the room icon starts a room by the author's
        // room uid; both read `meCircle` when tapped.
        mBinding.circleHeader.ivAvatar.setOnClickListener(view -> Navigator.openUserInfo(getActivity(), meCircle.me.getUid()));
        mBinding.circleHeader.ivInRoom.setOnClickListener(view -> {
            AVRoomActivity.start(getActivity(), meCircle.getMe().getRoomUid());
        });

        mBinding.circleHeader.setCircle(meCircle);

        // Tapping text passes the tapped string `s` into a `TopicSearchBean` and opens the topic
        // detail screen with it.
        mBinding.circleHeader.tvContent.setClickListner(s -> {
            TopicSearchBean topicSearchBean = new TopicSearchBean();
            topicSearchBean.setText(s);
            TopicDetailActivity.start(mContext, topicSearchBean);
        });

        // The photo grid is hidden for a null or empty attachment list.
        if (meCircle.getAttachmentsUrl() == null || ListUtils.isEmpty(meCircle.getAttachmentsUrl())) {
            mBinding.circleHeader.rvPhotos.setVisibility(View.GONE);
        } else {
            // Up to two photos use 2 columns of 155 dp cells; three or more use 3 columns of 105
            // dp cells. For example, four photos give 3 columns, with the fourth wrapping to a
            // second row.
            if (meCircle.getAttachmentsUrl().size() <= 2) {
                mBinding.circleHeader.rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                mBinding.circleHeader.rvPhotos.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            // Nested scrolling is turned off so the grid does not scroll on its own inside the
            // page.
            mBinding.circleHeader.rvPhotos.setNestedScrollingEnabled(false);
            BaseAdapter<String> baseQuickAdapter = new BaseAdapter<String>(R.layout.l3, 36) {
                @Override
                protected void convert(BindingViewHolder helper, String item) {
                    convertPhoto(helper, item);
                }

                protected void convertPhoto(BindingViewHolder bindingViewHolder, String item) {
                    // The base binding runs first; only then is the cell size set, using the same
                    // two-photo threshold as the column count.
                    super.convert(bindingViewHolder, item);
                    CirclePhotoItemBinding mBinding = bindingViewHolder.getBinding();
                    ViewGroup.LayoutParams params = mBinding.ivPhoto.getLayoutParams();
                    if (meCircle.getAttachmentsUrl().size() <= 2) {
                        params.width = UIUtil.dip2px(mContext, 155);
                        params.height = UIUtil.dip2px(mContext, 155);
                    } else {
                        params.width = UIUtil.dip2px(mContext, 105);
                        params.height = UIUtil.dip2px(mContext, 105);
                    }
                    mBinding.ivPhoto.setLayoutParams(params);
                }
            };
            // A tap opens the preview with a new copy of the URL list, the tapped position, and
            // the cell's `R.id.tr` view.
            baseQuickAdapter.setOnItemClickListener((adapter, view, i) -> {
                View preview = view.findViewById(R.id.tr);
                PreviewPhotoActivity.start(mContext, preview, new ArrayList<>(meCircle.getAttachmentsUrl()), i);
            });
            baseQuickAdapter.setNewData(meCircle.getAttachmentsUrl());
            mBinding.circleHeader.rvPhotos.setAdapter(baseQuickAdapter);
            mBinding.circleHeader.rvPhotos.setOnTouchInvalidPositionListener(i -> false);

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the mention button, the sort popup, like and send. The actions go
        // through `interactionHelper` only when it exists, since it is built after the post loads.
        switch (view.getId()) {
            case R.id.aah:
                StatisticManager.Instance().onEvent("QQdetails-@",
                        "圈圈详情-@按钮",
                        null);
                if (null != interactionHelper) {
                    interactionHelper.onAitClick();
                }
                break;
            case R.id.amo:
                // Anchors the sort popup to the tapped view with a 9 dp vertical offset.
                popupWindow.showAtAnchorView(view, 2, 4, UIUtil.dip2px(getActivity(), 0), UIUtil.dip2px(getActivity(), 9));
                break;
            case R.id.amt:
                StatisticManager.Instance().onEvent("QQdetails-like",
                        "圈圈详情-点赞",
                        null);
                if (null != interactionHelper) {
                    interactionHelper.onLikeClick();
                }
                break;
            case R.id.amz:
                if (null != interactionHelper) {
                    interactionHelper.onSendClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openAitFriends() {
        if (null != interactionHelper) {
            // The keyboard is hidden before the picker activity is started over this screen.
            interactionHelper.hideSoftInput();
        }
        PublicChatHallAitFriendsActivity.start(getActivity());
    }

    @Override
    public void toggleLike() {
        // Direction comes from the current flag: 0 sends 1 (like) and anything else sends -1
        // (unlike). The toast is chosen before the flag flips, so it names the action just done.
        getViewModel().likeCircle(meCircle, meCircle.getIsThumbsup() == 0 ? 1 : -1).subscribe(result -> {
            toast(meCircle.getIsThumbsup() == 0 ? "点赞成功" : "取消成功");
            // Flips the flag, then moves the count in the matching direction. Flag 0 with count 5
            // becomes flag 1 with count 6; flag 1 with count 6 becomes flag 0 with count 5.
            meCircle.setIsThumbsup(meCircle.getIsThumbsup() == 0 ? 1 : 0);
            meCircle.setThumbsup(meCircle.getIsThumbsup() == 0 ? meCircle.getThumbsup() - 1 : meCircle.getThumbsup() + 1);
            mBinding.commentInput.setCircle(meCircle);
            // The input bar is rebound with the updated post, and a `LikeEvent` carrying the same
            // object is posted on the Rx bus.
            RxEventBus.getDefault().post(new LikeEvent(meCircle));
        });
    }
    @Override
    public void sendComment(String momentId, String commentId, UserInfo toUserInfo, int index, int level) {
        // Text is read straight from the input field, not passed in by the caller; an empty field
        // is rejected before any statistics or request.
        String content = mBinding.commentInput.etComment.getText().toString();
        if (TextUtils.isEmpty(content)) {
            toast("无法回复空内容");
            return;
        }
        // comma-separated accounts of the @-mentioned users
        SpannableStringBuilder aitUids = new SpannableStringBuilder();
        // Joins the accounts in insertion order, so ["a","b","c"] gives "a,b,c"; an empty list
        // leaves the string empty.
        if (!aitAccounts.isEmpty()) {
            for (int i = 0; i < aitAccounts.size(); i++ ) {
                aitUids.append(aitAccounts.get(i));
                if (i != aitAccounts.size() - 1) {
                    aitUids.append(",");
                }
            }

        }
        Map<String , String> map = new HashMap<>(1);
        // Level 0 means a top-level comment on the post; any other level is logged as a reply.
        if (level == 0) {
            map.put("ReplyToComments","No");
        } else {
            map.put("ReplyToComments","Yes");
        }
        StatisticManager.Instance().onEvent("QQdetails-SendOut",
                "圈圈详情-发送评论",
                map);
        // The target is the comment id when present, else the post id. The recipient uid is sent
        // only when level is not 0, so `toUserInfo` may be null for top-level comments. The last
        // argument is 1 only for level 1. For example, the default target sends post id, "", the
        // joined mentions, post id, 0.
        getViewModel().sendComment(content, TextUtils.isEmpty(commentId) ? momentId : commentId,
                level == 0 ? "" : String.valueOf(toUserInfo.getUid()), aitUids.toString(), momentId, level == 1 ? 1 : 0)
                .subscribe(result -> {
                    if (null != interactionHelper) {
                        interactionHelper.hideSoftInput();
                        // After any successful send, the reply target goes back to the post
                        // itself, so the next comment is top-level again.
                        interactionHelper.setReplyTarget(meCircle.getId(), "", meCircle.getMe(), 0, 0);
                    }
                    // An empty comment id means a new top-level comment: the comment list is told
                    // via `CommentAddEvent` and the tab count is re-fetched. Replies instead post
                    // the content, position, level and server result without touching the count.
                    if (TextUtils.isEmpty(commentId)) {
                        toast("评论成功");
                        EventBus.getDefault().post(new CommentAddEvent().setUserInfo(toUserInfo));
                        refreshCommentCount(momentId);
                    } else {
                        toast("回复成功");
                        EventBus.getDefault().post(new ChildCommentSendEvent().setUserInfo(toUserInfo).setContent(content).setPosition(index).setResult(result).setLevel(level));
                    }
                    // Mention state is cleared only in the success callback, so a failed send
                    // keeps the picks.
                    aitAccounts.clear();
                    aitNames.clear();
                    aitNameMap.clear();
                });
    }
    private void refreshCommentCount(String momentId) {
        getViewModel().getCommentCount(momentId)
                .subscribe(result -> {
                    // Only the indicator titles are rebuilt; the pager adapter and its fragments
                    // are kept.
                    String[] strings = {commentLabel + CircleTextFormat.formatCount(Long.valueOf(result),1)};
                    mBinding.tabIndicator.setViewPager(mBinding.viewPager, strings);
                    // The new count is written back into `meCircle` and broadcast through the same
                    // `LikeEvent` used for likes.
                    meCircle.setCommentCount(Long.valueOf(result));
                    RxEventBus.getDefault().post(new LikeEvent(meCircle));
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitFriends(AitFriendsEvent aitFriendsEvent) {
        // Accounts and names are read at the same index, and accounts already held are skipped.
        // With [a] held and an event carrying [a, b], only b is added to the lists and inserted
        // into the manager.
        for (int i = 0; i < aitFriendsEvent.getAccounts().size(); i++) {
            String aitAccount = aitFriendsEvent.getAccounts().get(i);
            String aitName = aitFriendsEvent.getNames().get(i);
            if (!aitAccounts.contains(aitAccount)) {
                aitAccounts.add(aitAccount);
                aitNames.add(aitName);
                aitManager.insertAitMember(aitAccount,aitName);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitAddCotact(AitContactAddEvent aitContactAddEvent) {
        String account = aitContactAddEvent.getAccount();
        if (account != null) {
            // The name is found by the account's position in the parallel list; an account never
            // added through the picker is ignored.
            int i = aitAccounts.indexOf(account);
            if (i != -1) {
                String aitName = aitNames.get(i);
                aitNameMap.put(account, aitName);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitDeleteCotact(AitContactDeleteEvent aitContactDeleteEvent) {
        String account = aitContactDeleteEvent.getAccount();
        // Drops the confirmed-name entry, then removes the account and name at the same index so
        // the two lists stay aligned.
        aitNameMap.remove(account);
        if (account != null) {
            int i = aitAccounts.indexOf(account);
            if (i != -1) {
                aitAccounts.remove(i);
                aitNames.remove(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountEvent(CircleRefreshEvent circleRefreshEvent) {
        // Re-reads the count only when the event names this loaded post; other posts' events
        // are skipped.
        if (meCircle != null && TextUtils.equals(circleRefreshEvent.getMomentId(), meCircle.getId())) {
            refreshCommentCount(circleRefreshEvent.getMomentId());
        }
    }
}
