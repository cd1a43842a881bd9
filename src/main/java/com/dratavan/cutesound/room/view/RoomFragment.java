/*
 * Room home page: a tab strip bound to a pager of child fragments, plus toolbar buttons for search
 * and for creating a room. `setupTabs` builds the tab list from `HomeModel` or from defaults, adds
 * the fixed "热门" and "萌新" tabs, maps each tab name to a fragment, and wires the navigator and the
 * pager together. Tab clicks move the pager, and page changes update the adapter's selected index.
 * Creating a room first checks real-name certification. It then either shows a loading dialog and
 * asks the presenter to open a room, or shows a certification dialog.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.adapter.FragmentListPagerAdapter;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.home.fragment.RoomRecommendFragment;
import com.dratavan.cutesound.room.adapter.TabNavigatorAdapter;
import com.dratavan.cutesound.room.presenter.RoomPresenter;
import com.dratavan.cutesound.ui.search.SearchActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.factory.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间
 */
@CreatePresenter(RoomPresenter.class)
public class RoomFragment extends BaseMvpFragment<RoomView, RoomPresenter>
        implements RoomView, View.OnClickListener, TabNavigatorAdapter.OnTabClickListener {

    /**
     * Filled by the generated `RoomFragment_ViewBinding` and set back to null when it unbinds.
     */
    @BindView(R.id.mi_room_indicator)
    MagicIndicator mIndicator;

    @BindView(R.id.iv_toolbar_room_pager_search)
    ImageView searchIcon;

    @BindView(R.id.iv_toolbar_room_pager_home)
    ImageView homeIcon;

    @BindView(R.id.vp_room)
    ViewPager mViewPager;

    /**
     * Assigned in `setupTabs`; the page-change listener added in `onSetListener` reads it.
     */
    private TabNavigatorAdapter tabAdapter;
    private FragmentListPagerAdapter pagerAdapter;

    @Override
    public void onFindViews() {
        setupTabs();
    }

    private void setupTabs() {
        // The model's list may be null or empty, in which case the built-in default tabs are used.
        ArrayList<TabInfo> tabInfoList = HomeModel.get().getmTabInfoList();

        if (ListUtils.isListEmpty(tabInfoList)) {
            tabInfoList = TabInfo.getMsTabDefaultList();
        }
        // Copying means the additions below go into this fragment's own list, not the one held by
        // `HomeModel` or returned as defaults.
        tabInfoList = new ArrayList<>(tabInfoList);

        // In check mode the copy is replaced by the check-version tabs. Only "萌新" is appended
        // there, with no "热门" tab.
        if(BasicConfig.INSTANCE.isCheck()){
            tabInfoList = TabInfo.getTabCheckVersion();
            tabInfoList.add(new TabInfo(-1, "萌新"));
        }else{
            // Example: server tabs [A, B] become [热门, A, B, 萌新], giving pages for recommend, tab
            // A's id, tab B's id, and the new-user list.
            tabInfoList.add(0, new TabInfo(-1, "热门"));
            tabInfoList.add( new TabInfo(-1, "萌新"));
        }
        List<Fragment> fragmentList = new ArrayList<>();
        // Pages still held by the child manager (the view is built again, as after a recreation)
        // were made for the tabs of that time, which may differ from the list built above, and the
        // pager finds them by position: they are removed, so each tab gets the page made for it.
        if (getChildFragmentManager().getFragments() != null && getChildFragmentManager().getFragments().size() != 0) {
            FragmentTransaction removal = getChildFragmentManager().beginTransaction();
            for (Fragment held : getChildFragmentManager().getFragments()) {
                removal.remove(held);
            }
            // `commitNow` applies the removals at once, before the new pager adapter starts adding
            // pages to the same manager.
            removal.commitNow();
        }
        for (TabInfo ti : tabInfoList) {
            // Pages are chosen by tab name, so any tab named "萌新" or "热门" gets those fragments.
            // The -1 ids of the added tabs never reach `HomeTabFragment.newInstance`.
            switch (ti.getName()) {
                case "萌新":
                    fragmentList.add(new RoomNewUserListFragment());
                    break;
                case "热门":
                    fragmentList.add(new RoomRecommendFragment());
                    break;
                default:
                    fragmentList.add(HomeTabFragment.newInstance(ti.getId()));
                    break;
            }
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Titles and fragments come from the same list in the same order, so tab i always matches
        // page i.
        tabAdapter = new TabNavigatorAdapter(getContext(), getTabNames(tabInfoList));
        tabAdapter.setOnTabClickListener(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleAlignBottom(true);
        commonNavigator.setLeftPadding(ScreenUtil.dip2px(10));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(10));

        commonNavigator.setAdapter(tabAdapter);
        mIndicator.setNavigator(commonNavigator);

        mViewPager.setAdapter(pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList));
        // The limit equals the page count, so every page stays alive however far the user swipes.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setCurrentItem(0);

        // Forwards the pager's scroll and selection to the indicator so the strip follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private List<String> getTabNames(List<TabInfo> list) {
        List<String> result = new ArrayList<>();
        for (TabInfo ti : list) {
            result.add(ti.getName());
        }
        return result;
    }

    @Override
    public void onTabClick(int position) {
        // The tab index equals the page index, as both come from the same list.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onSetListener() {
        searchIcon.setOnClickListener(RoomFragment.this);
        homeIcon.setOnClickListener(RoomFragment.this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title adapter's bold state in step with swipes as well as with taps.
                tabAdapter.setSelectedIndex(position);
                StatUtil.onEvent("newuser_click", "首页_萌新按钮");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // One listener serves both toolbar icons, so the action is chosen by view id.
        int id = view.getId();
        if (id == R.id.iv_toolbar_room_pager_search) {
            //跳转搜索
            SearchActivity.start(mContext);
        } else if (id == R.id.iv_toolbar_room_pager_home) {
            StatisticManager.Instance().onEvent("HomePage-NewRom", "首页-创建房间", null);
            // 创建房间点击事件
            createRoom();
        }
    }

    /**
     * 创建房间前实名验证的提示.
     */
    private void createRoom() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // 判断有没有实名认证
        if (userInfo == null || userInfo.isCertified()) { // 无用户信息或已实名认证
            showLoading("请稍后...");
            getMvpPresenter().requestOpenRoom();
        } else { // 还未实名认证
            // Type 1 allows only certification, type 2 allows certification or cancelling to go
            // ahead, and any other value, such as 0, goes ahead without a prompt.
            int type = CertificationModel.get().getCertificationType();
            switch (type) {
                default:
                    showLoading("请稍后...");
                    getMvpPresenter().requestOpenRoom();
                    break;
                case 1: // 只能去认证
                    getDialogManager().showOkDialog(buildCertificationTip(), getString(R.string.go_to_certification),
                            new ConfirmDialog.OkListener() {
                                @Override
                                public void onOk() {
                                    // This branch only opens the real-name page in a web view; no
                                    // room request is made.
                                    CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                                }
                            });
                    break;
                case 2: // 可去认证,取消则直接进入
                    getDialogManager().showOkCancelDialog(buildCertificationTip(), getString(R.string.go_to_certification), new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling goes ahead exactly as an allowed uncertified user would.
                            showLoading("请稍后...");
                            getMvpPresenter().requestOpenRoom();
                        }

                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                        }
                    });
                    break;
            }
        }
    }

    @NonNull
    private SpannableStringBuilder buildCertificationTip() {
        String content = getString(R.string.tips_need_to_certification);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.appColor));
        // Colours the last four characters, so the tip string needs at least 4 characters. For a
        // 20-character tip, characters 16–19 are coloured. `INCLUSIVE_EXCLUSIVE` colours text
        // inserted at the span start but not text inserted at its end.
        ssb.setSpan(span, content.length() - 4, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room;
    }

    @Override
    public void initiate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(String text) {
        // Shown through the shared dialog manager; `dismissLoading` closes it through the same
        // manager.
        getDialogManager().showProgressDialog(getActivity(), text);
    }

    @Override
    public void dismissLoading() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void openRoom(long uid) {
        // Starts the room screen for the given room uid.
        AVRoomActivity.start(getActivity(), uid);
    }

}
