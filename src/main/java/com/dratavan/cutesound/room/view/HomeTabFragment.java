/*
 * Loads one tab's home items page by page into a three-column grid, with pull-to-refresh and
 * load-more. The first time the tab becomes visible, a refresh load runs once. A swipe resets
 * `page` to 1 and refreshes. Load-more raises `page` and appends. Every response goes through
 * `handleResult`, which rewrites the shared `items` list that `HomeAdapter` displays directly.
 * Because those callbacks use `mBinding` and `homeAdapter`, `onFindViews` must have run before any
 * result arrives. The page size is 15 throughout.
 */
package com.dratavan.cutesound.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.FragmentRoomCommonBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.home.adapter.HomeAdapter;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.ListUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(layout = R.layout.fragment_room_common)
public class HomeTabFragment extends BaseVmFragment<FragmentRoomCommonBinding, BaseViewModel> {
    /**
     * Set both by `newInstance` and again from the arguments in `onAttach`. It becomes -1 when the
     * fragment has no arguments.
     */
    private int tabId;
    private HomeAdapter homeAdapter;
    /**
     * Makes sure only the first visible hint starts a load. Later visibility changes rely on the
     * user refreshing.
     */
    private boolean loaded = false;
    /**
     * The same list instance is handed to `HomeAdapter`, so changing it and calling
     * `notifyDataSetChanged` updates the grid.
     */
    private List<HomeItem> items = new ArrayList<>();
    /**
     * One-based. It is raised before each load-more request and lowered again if that request
     * fails, so a retry asks for the same page.
     */
    private int page = 1;

    public static HomeTabFragment newInstance(int tabId) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabId);
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.tabId = tabId;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
        } else {
            tabId = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            loaded = true;
            loadData(true);
        }
    }

    @Override
    public void initiate() {
    }

    @Override
    public void onSetListener() {
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @SuppressLint("CheckResult")
    private void loadData(boolean refresh) {
        // Requests page `page` with 15 items. `bindToLifecycle` ties the subscription to this
        // fragment's lifecycle.
        HomeModel.get().getNewMainDataByTab(tabId, page, 15)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<List<HomeItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<HomeItem> homeItems) {
                        handleResult(homeItems);
                    }

                    public void handleResult(List<HomeItem> homeItems) {
                        // A refresh empties the list before `prepareItems` refills it. Load-more
                        // instead marks every new item as type 3 (full width in the span lookup)
                        // and appends it.
                        if (refresh) {
                            items.clear();
                        }
                        if (refresh) {
                            prepareItems(homeItems);
                        } else {
                            for (int i = 0; i < homeItems.size(); i++) {
                                homeItems.get(i).setItemType(3);
                            }
                            items.addAll(homeItems);
                        }
                        if (refresh) {
                            mBinding.swipeRefreshLayout.setRefreshing(false);
                            //当房间数量小于一页数量时,不启用加载更多.
                            if (items.size() >= 15) {
                                homeAdapter.setNewData(items);
                                homeAdapter.setEnableLoadMore(true);
                            } else {
                                homeAdapter.notifyDataSetChanged();
                                homeAdapter.setEnableLoadMore(false);
                            }
                        } else {
                            homeAdapter.notifyDataSetChanged();
                            // A short page ends paging. For example, 7 returned items call
                            // `loadMoreEnd`, while 15 items allow another request.
                            if (homeItems != null && homeItems.size() >= 15) {
                                homeAdapter.loadMoreComplete();
                            } else {
                                homeAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refresh) {
                            mBinding.swipeRefreshLayout.setRefreshing(false);
                        } else {
                            // Undoes the increment made in `onLoadMoreRequested`, so the failed
                            // page is requested again.
                            page--;
                            homeAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onFindViews() {
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        homeAdapter = new HomeAdapter(getActivity(), this.items);
        // Type 2 items take one of the three columns, so three of them share a row. Every other
        // item spans the full width.
        homeAdapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            HomeItem homeItem = homeAdapter.getItem(position);
            if (homeItem.getItemType() == 2) {
                return 1;
            }
            return gridLayoutManager.getSpanCount();
        });
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData(false);
            }
        }, mBinding.recyclerView);
        // Stays off until a refresh returns at least 15 items.
        homeAdapter.setEnableLoadMore(false);
        mBinding.recyclerView.setAdapter(homeAdapter);

        mBinding.swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loadData(true);
        });
    }

    /**
     * 填充占位item
     */
    private void prepareItems(List<HomeItem> homeItems) {
        // An empty response still shows one row, made of three placeholder cells of type 2.
        if (ListUtils.isListEmpty(homeItems)) {
            List<HomeItem> temp = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                temp.add(new HomeItem(2));
            }
            homeItems.addAll(temp);
            items.addAll(homeItems);
        } else {
            // The first three items become one-column cells and the rest become full-width rows.
            // For example, 5 items get the types 2, 2, 2, 3, 3.
            for (int i = 0; i < homeItems.size(); i++) {
                if (i < 3) {
                    homeItems.get(i).setItemType(2);
                } else {
                    homeItems.get(i).setItemType(3);
                }
            }

            // Pads a short first row up to three cells. For example, 1 item gets 2 placeholders
            // added, so the row stays aligned.
            if (homeItems.size() > 0 && homeItems.size() < 3) {
                List<HomeItem> temp = new ArrayList<>();
                for (int j = 0; j < 3 - homeItems.size(); j++) {
                    temp.add(new HomeItem(2));
                }
                homeItems.addAll(temp);
            }
            items.addAll(homeItems);
        }
    }
}
