/*
 * New-user list page: a three-column grid of users that the presenter loads in pages of 15,
 * filtered by a gender radio group. Loading is lazy: the first refresh runs only once the view
 * exists and the fragment is visible, whichever comes second, and both flags are then reset. The
 * presenter's results come back through `showNewUsers` and `showLoadError`, which pass them to the
 * `RVDelegate` for replacing, appending or error display. Tapping an item opens that user's
 * profile page.
 */
package com.dratavan.cutesound.room.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.room.adapter.RoomNewUserPagerUserListAdapter;
import com.dratavan.cutesound.room.presenter.RoomNewUserListPresenter;
import com.dratavan.cutesound.room.widget.ItemSpaceDecoration;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.base.factory.CreatePresenter;

import java.util.List;

@CreatePresenter(RoomNewUserListPresenter.class)
public class RoomNewUserListFragment extends BaseMvpFragment<RoomNewUserListView, RoomNewUserListPresenter>
        implements RoomNewUserListView {

    @BindView(R.id.rg_filter)
    RadioGroup radioGroup;
    @BindView(R.id.rb_filter_male)
    RadioButton filterMaleButton;
    @BindView(R.id.rb_filter_female)
    RadioButton filterFemaleButton;
    @BindView(R.id.rb_filter_all)
    RadioButton filterAllButton;
    /**
     * Not bound by ButterKnife because it lives in a separately inflated layout added into the
     * root view at runtime.
     */
    private RecyclerView recyclerView;
    private RVDelegate<RoomNewUserInfo> delegate;
    private RoomNewUserPagerUserListAdapter adapter;
    /**
     * Both flags must be true for `tryLoadData` to load, and both are cleared after the load.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's own `layout_*` attributes from the XML are
        // not applied.
        mView = inflater.inflate(getRootLayoutId(), null);
        View recyclerLayout = inflater.inflate(R.layout.fragment_room_new_user_list_content, null, false);
        recyclerView = recyclerLayout.findViewById(R.id.recycler_new_user_list);
        LinearLayout linearLayout = mView.findViewById(R.id.layout_room_new_user_list);
        linearLayout.addView(recyclerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Bound after the content layout is added, so every bound view is found inside `mView`.
        ButterKnife.bind(this, mView);
        viewCreated = true;
        // Covers the case where the visible hint arrived before the view was created.
        tryLoadData();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-sends the visible hint on start, so if a new view was created, the pending load runs
        // as soon as the fragment starts.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            tryLoadData();
        }
    }

    private void tryLoadData() {
        if (viewCreated && userVisible) {
            refreshData();
            // After the reset, visibility changes alone do not reload, because `viewCreated` stays
            // false until the view is created again.
            viewCreated = false;
            userVisible = false;
        }
    }

    public void refreshData() {
        // When offline nothing is requested and no error is shown.
        if (NetworkUtil.isNetAvailable(mContext)) {
            // True marks a refresh, while the load-more listener passes false for the next page.
            getMvpPresenter().loadData(true);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_new_user_list;
    }

    @Override
    public void onFindViews() {
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Filter codes passed to the presenter: 0 for all, 1 for male, 2 for female. Only the
            // male and female choices record an event.
            int viewId = group.getCheckedRadioButtonId();
            if (viewId == R.id.rb_filter_all) {
                getMvpPresenter().setGenderFilter(0);
            } else if (viewId == R.id.rb_filter_male) {
                StatUtil.onEvent("newuser_boy", "萌新_萌新男生");
                getMvpPresenter().setGenderFilter(1);
            } else if (viewId == R.id.rb_filter_female) {
                StatUtil.onEvent("newuser_girl", "萌新_萌新女生");
                getMvpPresenter().setGenderFilter(2);
            }
        });
    }

    private void setupRecycler() {
        recyclerView.addItemDecoration(new ItemSpaceDecoration(ScreenUtil.dip2px(14)));
        // Starts with no data; the delegate fills the adapter from the results of `showNewUsers`.
        adapter = new RoomNewUserPagerUserListAdapter(mContext, R.layout.item_room_new_user_list, null);
        delegate = new RVDelegate.Builder<RoomNewUserInfo>()
                .setAdapter(adapter)
                .setDataStatus(this)
                .setLayoutManager(new GridLayoutManager(mContext, 3))
                .setPageSize(15)
                .setRecyclerView(recyclerView)
                .build();
        adapter.setOnLoadMoreListener(() -> {
            // False asks the presenter for the next page, not a refresh.
            getMvpPresenter().loadData(false);
        }, recyclerView);

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            RoomNewUserInfo newUserInfo = adapter.getUserInfo(position);
            // Items with no info or uid 0 do not open anything.
            if (newUserInfo == null || newUserInfo.getUid() == 0) {
                return;
            }
            Navigator.toUserInfoPage(mContext, newUserInfo.getUid());
        });
    }

    @Override
    public void showNewUsers(List<RoomNewUserInfo> list, boolean isRefresh) {
        // Results that arrive while the list is both scrolling and in the middle of a layout pass
        // are dropped rather than queued.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE &&
                recyclerView.isComputingLayout()) {
            return;
        }

        if (isRefresh) {
            delegate.setNewData(list);
        } else {
            delegate.addData(list);
        }
    }

    @Override
    public void showLoadError(boolean isRefresh) {
        // `isRefresh` tells the delegate whether the failed load was a refresh or a next-page
        // load.
        delegate.loadErr(isRefresh);
    }

    @Override
    public void initiate() {
    }
}
