/*
 * Shows a scrollable list of circle posts, which is either one user's own posts or the posts for a
 * tab type or topic passed in the arguments, and handles likes, sharing, reporting, privacy
 * changes and deletion from each row. initiate reads the arguments into the view model, builds the
 * adapter and empty view, and starts the first load. setUserVisibleHint triggers later loads. Row
 * clicks go through ChildClickListener. The share menu stores the chosen post in shareBean, and
 * that post is read again when a platform is picked or when the friend picker returns through
 * onActivityResult.
 */
package com.mellador.siyu.circle.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.util.EmptyUtil;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.binding.LayoutRefreshRvBinding;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.LikeEvent;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.share.bean.SessionType;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.eventbus.RxEventBus;
import com.mellador.cool.R;
import com.mellador.siyu.circle.CircleStatHelper;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.adapter.CircleAdapter;
import com.mellador.siyu.circle.adapter.MyCircleAdapter;
import com.mellador.siyu.circle.viewmodel.CircleListViewModel;
import com.mellador.siyu.circle.widget.CircleLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@BindLayout(layoutId = R.layout.o_)
public class CircleListFragment extends BaseVmFragment<LayoutRefreshRvBinding, CircleListViewModel> implements ShareDialog.OnShareDialogItemClick {

  /**
   * Built in initiate as MyCircleAdapter when the list belongs to the current user, otherwise as
   * CircleAdapter; onResume and the event listener rely on it being set first.
   */
  private CircleAdapter adapter;
  /**
   * True when the uid argument equals the logged-in uid; it selects the adapter, the empty view
   * and which menu items appear.
   */
  private boolean isOwnCircle;
  /**
   * Set only in setUserVisibleHint, so the load started from initiate does not mark the list as
   * loaded.
   */
  private boolean loaded;
  /**
   * The post picked from the share menu item; onSharePlatformClick and onActivityResult share
   * whatever is stored here at that moment.
   */
  private MeCircleBean shareBean;
  /**
   * These three views are inflated only for the user's own list; for any other list they stay null
   * and onResume returns early.
   */
  private View emptyView;
  private TextView emptyTitle;
  private TextView emptyButton;

  @Override
  protected CircleListViewModel creatModel() {
    return createViewModel();
  }

  /**
   * Builds the fragment with only the tab type; initiate then reads uid as 0 and topicText as
   * null.
   */
  public static CircleListFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    CircleListFragment fragment = new CircleListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds the fragment with the tab type and the uid whose posts are listed.
   */
  public static CircleListFragment newInstance(int type, long targetUid) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putLong("uid", targetUid);
    CircleListFragment fragment = new CircleListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds the fragment with the tab type and a topic text for the view model.
   */
  public static CircleListFragment newInstance(int type, String topicText) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putString("topicText", topicText);
    CircleListFragment fragment = new CircleListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  @SuppressLint("CheckResult")
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // 当前频道，并且没有被加载
    if (isVisibleToUser && (!loaded) && getView() != null) {
      loaded = true;
      getViewModel().loadData(false).subscribe();
    } else if (isVisibleToUser && getViewModel().tagType == 1) {//关注页面
      getViewModel().loadData(false).subscribe();
    }
  }

  protected CircleListViewModel createViewModel() {
    return new CircleListViewModel();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Before initiate has run there is no adapter, and for other users' lists there is no custom
    // empty view, so nothing is updated.
    if (adapter == null || emptyView == null) {
      return;
    }
    // The empty-page text is recomputed on each resume, so finishing identity certification
    // elsewhere changes the prompt when the user comes back.
    if (!UserModel.get().getCacheLoginUserInfo().isCertified() && InitialModel.get().isMomentsCertificationSwitch()) {
      emptyTitle.setText("要先实名认证才可以发圈圈哦");
      emptyButton.setText("实名认证");
    } else {
      emptyTitle.setText("把人生中最值得纪念的圈起来");
      emptyButton.setText("发个圈圈");
    }
    adapter.setEmptyView(emptyView);
  }

  @Override
  public void initiate() {
    // Copies the arguments into the view model before any load is started, because loadData
    // depends on the type, uid and topic.
    getViewModel().tagType = getArguments().getInt("type");
    getViewModel().targetUid = getArguments().getLong("uid", 0L);
    getViewModel().topicText = getArguments().getString("topicText");
    isOwnCircle = getViewModel().targetUid == AuthModel.get().getCurrentUid();
    mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // A change duration of 0 lets the notifyItemChanged calls for likes and privacy redraw a row
    // without a change animation.
    mBinding.recyclerView.getItemAnimator().setChangeDuration(0);
    if (isOwnCircle) {
      adapter = new MyCircleAdapter(R.layout.k4, 10);
    } else {
      adapter = new CircleAdapter(R.layout.k4, 10);
    }
    adapter.setLoadMoreView(new CircleLoadMoreView());
    adapter.setOnItemClickListener((adapter, view, position) -> {

      // Reads the row from the fragment's own adapter field rather than the lambda parameter,
      // which has the same name.
      final MeCircleBean circle = (MeCircleBean) CircleListFragment.this.adapter.getItem(position);
      if (circle == null) {
        return;
      }
      StatisticManager.Instance().onEvent("Click-QQ",
          "点击圈圈",
          CircleStatHelper.get().buildParams(getViewModel().tagType,
              circle.me.getUid() + "",
              circle.attachmentsUrl.size() + ""));
      CircleDetailActivity.start(getActivity(), circle.id);
    });
    setItemChildListener();
    //空页面
    initEmptyView();
    mBinding.recyclerView.setAdapter(adapter);
    // Types 3 and 4 skip this initial load and wait for setUserVisibleHint to fetch data when the
    // tab is shown.
    if (getViewModel().tagType != 3 && getViewModel().tagType != 4) {
      getViewModel().loadData(false).subscribe();
    }

    //点赞事件刷新
    RxEventBus.get().toObservable(LikeEvent.class).compose(this.bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> {
          // Replaces the first row whose id matches the liked post so a like made on another
          // screen shows here too. The subscription is bound to the fragment lifecycle, so it
          // stops when the fragment ends.
          for (int i = 0; i < adapter.getData().size(); i++) {
            if (((MeCircleBean) adapter.getItem(i)).getId().equals(event.getDynamicInfo().getId())) {
              adapter.setData(i, event.getDynamicInfo());
              adapter.notifyItemChanged(i);
              break;
            }
          }

        });

  }

  //我的空页面跟其他人不同
  private void initEmptyView() {
    // Only the own-list empty view has a button. It opens the real-name page when the user is
    // uncertified and the certification switch is on, and it opens the publish screen otherwise;
    // onResume keeps the title and button text in step with the same condition.
    if (isOwnCircle) {
      emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.n8, null);
      emptyTitle = emptyView.findViewById(R.id.amr);
      emptyButton = emptyView.findViewById(R.id.an0);
      emptyButton.setOnClickListener(v -> {
        if (!UserModel.get().getCacheLoginUserInfo().isCertified() && InitialModel.get().isMomentsCertificationSwitch()) {
          CommonWebViewActivity.start(getActivity(), UriProvider.getMengshengRealNamePage());
        } else {
          start(PublishActivity.class);
        }
      });
    } else if (getViewModel().tagType == 6) {
      adapter.setEmptyView(EmptyUtil.createEmptyView(getActivity(), "这个圈圈还有待发掘"));

    } else if (getViewModel().tagType == 1) {
      adapter.setEmptyView(EmptyUtil.createEmptyView(getActivity(), "你关注的TA的圈圈都会显示在这里哦"));

    } else {
      adapter.setEmptyView(EmptyUtil.createEmptyView(getActivity(), "暂无数据"));
    }
  }

  private void setItemChildListener() {
    adapter.setOnItemChildClickListener(new ChildClickListener());
  }

  private void changePrivacy(String id, int privacy, MeCircleBean circle, int position) {
    // The local item and its row are updated only after the server call succeeds; on failure the
    // row keeps its old privacy value.
    getViewModel().setPrivacy(id, privacy).subscribe(s -> {
      circle.setPrivacy(privacy);
      adapter.notifyItemChanged(position);
      toast("修改成功");
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A result that arrives within the fast-click window is dropped without sending anything.
    if (PreventDoubleClickUtil.isFastClick()) {
      return;
    }
    // 105 is the same value passed to the friend picker as the request code, but here it is read
    // from the returned intent's "type" extra. The session type falls back to 1 when the extra is
    // absent.
    if (resultCode == Activity.RESULT_OK && data.getIntExtra("type", 0) == 105) {
      String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
      sendShareMessage(data.getIntExtra("EXTRA_SESSION_TYPE", 1), targetUid, shareBean);

      StatisticManager.Instance().onEvent("Share-Result",
          "圈圈分享结果",
          buildStatisticParams("App内部"));
    }
  }

  @Override
  public void onInAppSharingItemClick() {
    StatisticManager.Instance().onEvent("Menu-Report-Channel",
        "菜单键-分享-渠道",
        buildStatisticParams("App内部"));
    // Opens the in-app friend picker; its result comes back through onActivityResult, which sends
    // shareBean to the chosen friend.
    SelectFriendActivity.startForResult(this, 105);
  }

  @Override
  public void onSharePlatformClick(Platform platform) {
    StatisticManager.Instance().onEvent("Menu-Report-Channel",
        "菜单键-分享-渠道",
        buildStatisticParams(platform.getName()));
    // The result event is logged only when the platform share emits a value; no error handler is
    // attached.
    ShareModel.get().shareCircle(shareBean, platform).subscribe(new Consumer<String>() {
      @Override
      public void accept(final String s) throws Exception {
        StatisticManager.Instance().onEvent("Share-Result",
            "圈圈分享结果",
            buildStatisticParams(platform.getName()));
      }
    });
  }

  /**
   * For example, channel "App内部" on tab type 1 gives ChannelName=App内部 and TabTabName set to the
   * helper's name for type 1.
   */
  private Map<String, String> buildStatisticParams(String channelName) {
    Map<String, String> params = new HashMap<>();
    params.put("ChannelName", channelName);
    params.put("TabTabName", CircleStatHelper.get().getTabName(getViewModel().tagType));
    return params;
  }

  /**
   * Wraps the post in a custom attachment and sends it as an IM message to the chosen uid and
   * session type. The send runs on the computation scheduler, and its result is not used.
   */
  private void sendShareMessage(int sessionType, String targetUid, MeCircleBean shareBean) {
    ShareCircleAttachment shareCircleAttachment = new ShareCircleAttachment();
    shareCircleAttachment.circleInfo = shareBean;
    IMMessage message = MessageBuilder.createCustomMessage(
        targetUid, SessionType.get(sessionType), shareCircleAttachment);
    IMNetEaseManager.get().sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
  }

  /**
   * Handles taps on the parts of a row. Each branch reads the post at the tapped position from the
   * fragment's adapter and logs a statistic using the author uid and attachment count.
   */
  class ChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      final MeCircleBean circle = (MeCircleBean) CircleListFragment.this.adapter.getItem(position);
      if (circle == null) {
        return;
      }
      switch (view.getId()) {
        case R.id.my:

          // When legality is 0, the stored legality message is shown, and confirming it reopens
          // the post in the publish screen so it can be edited.
          if (circle.getLegality() == 0) {
            getDialogManager().showMessageDialog(circle.getLegalityResult(), true,
                () -> PublishActivity.start(getActivity(), circle));
          }
          break;
        case R.id.aw5:
          StatisticManager.Instance().onEvent("QQ-like",
              "点赞",
              CircleStatHelper.get().buildParams(getViewModel().tagType,
                  circle.me.getUid() + "",
                  circle.attachmentsUrl.size() + ""));
          // Sends -1 to unlike when the post is already liked and 1 to like it otherwise. The
          // toast reads the old flag before it is flipped, and the count reads the new flag
          // afterwards. For example, flag 0 with count 5 sends 1, shows the like toast, sets the
          // flag to 1 and the count to 6.
          getViewModel().likeMoment(circle, circle.getIsThumbsup() != 0 ? -1 : 1).subscribe(s -> {
            toast(circle.getIsThumbsup() == 0 ? "点赞成功" : "取消成功");
            circle.setIsThumbsup(circle.getIsThumbsup() == 0 ? 1 : 0);
            circle.setThumbsup(circle.getIsThumbsup() == 0 ? circle.getThumbsup() - 1 : circle.getThumbsup() + 1);
            CircleListFragment.this.adapter.notifyItemChanged(position, null);
          });
          break;
        case R.id.ml:
          StatisticManager.Instance().onEvent("QQ-comment",
              "点击评论",
              CircleStatHelper.get().buildParams(getViewModel().tagType,
                  circle.me.getUid() + "",
                  circle.attachmentsUrl.size() + ""));
          CircleDetailActivity.start(getActivity(), circle.id);
          break;
        case R.id.ri:
          StatisticManager.Instance().onEvent("QQ-Avatar",
              "点击头像",
              CircleStatHelper.get().buildParams(getViewModel().tagType,
                  circle.me.getUid() + "",
                  circle.attachmentsUrl.size() + ""));
          Navigator.openUserInfo(getActivity(), circle.me.getUid());
          break;
        case R.id.uh:
          // Opens the live room of the post author.
          AVRoomActivity.start(getActivity(), circle.getMe().getRoomUid());
          break;
        case R.id.ua:
          StatisticManager.Instance().onEvent("Menu",
              "菜单键",
              CircleStatHelper.get().buildParams(getViewModel().tagType,
                  circle.me.getUid() + "",
                  circle.attachmentsUrl.size() + ""));
          ArrayList<ButtonItem> buttonItems = new ArrayList<>();
          ButtonItem shareItem = new ButtonItem("分享", new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
              StatisticManager.Instance().onEvent("Menu-Share",
                  "菜单键-分享",
                  CircleStatHelper.get().buildParams(getViewModel().tagType,
                      circle.me.getUid() + "",
                      circle.attachmentsUrl.size() + ""));
              shareBean = circle;
              ShareDialog shareDialog = new ShareDialog(getActivity());
              shareDialog.setType(0);
              shareDialog.setOnShareDialogItemClick(CircleListFragment.this);
              shareDialog.show();
            }
          });
          ButtonItem reportItem = new ButtonItem("举报", new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
              StatisticManager.Instance().onEvent("Menu-Report",
                  "菜单键-举报",
                  CircleStatHelper.get().buildParams(getViewModel().tagType,
                      circle.me.getUid() + "",
                      circle.attachmentsUrl.size() + ""));
              CommonWebViewActivity.start(getActivity(), UriProvider.JAVA_WEB_URL + "/cool/modules/report/index.html?reportUid=" + circle.me.getUid());
            }
          });
          // Opens a second list that maps the labels public, followers only, friends only and only
          // me to privacy values 3, 2, 1 and 0.
          ButtonItem openRange = new ButtonItem("公开范围", new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
              final ArrayList<ButtonItem> texts = new ArrayList<>();
              ButtonItem open = new ButtonItem("公开", () -> changePrivacy(circle.id, 3, circle, position));
              ButtonItem follow = new ButtonItem("仅关注", () -> changePrivacy(circle.id, 2, circle, position));
              ButtonItem friend = new ButtonItem("仅好友", () -> changePrivacy(circle.id, 1, circle, position));
              ButtonItem myself = new ButtonItem("仅自己", () -> changePrivacy(circle.id, 0, circle, position));

              texts.add(open);
              texts.add(follow);
              texts.add(friend);
              texts.add(myself);
              getDialogManager().showButtonListDialog(texts, "取消", false);
            }
          });
          ButtonItem delete = new ButtonItem("删除", new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
              getDialogManager().showConfirmDialog("确认删除该圈圈？", true, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onOk() {
                  getViewModel().deleteMoment(circle.id).subscribe(s -> {
                    // Removes the row by the position captured when the menu opened, so the
                    // removal uses that stored index.
                    CircleListFragment.this.adapter.getData().remove(position);
                    CircleListFragment.this.adapter.notifyItemRemoved(position);
                    toast("删除成功");
                  });
                }
              });
            }
          });
          // On the user's own list, share is offered only when legality is 2, followed by privacy
          // and delete. Other lists always get share and report. The menu therefore has two or
          // three items.
          if (isOwnCircle) {
            if (circle.getLegality() == 2) {
              buttonItems.add(shareItem);
            }
          } else {
            buttonItems.add(shareItem);
          }
          if (isOwnCircle) {
            buttonItems.add(openRange);
            buttonItems.add(delete);
          } else {
            buttonItems.add(reportItem);
          }
          getDialogManager().showButtonListDialog(buttonItems, "取消", false);
          break;
        default:
          break;
      }
    }
  }
}
