/*
 * Builds the recommended-rooms home list in a three-column grid from HomeModel data. loadHomeData
 * runs on start and on pull-to-refresh: it fetches the sectioned home info, flattens banner,
 * top-message and room sections into the shared items list, and resets paging. loadMoreData then
 * requests further pages of 15 rooms, starting at page 2, and appends them. Item types drive
 * layout: type 2 cells take one column each, and every other type spans the full row.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.binding.FragmentRoomRecommendBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.home.adapter.HomeAdapter;
import com.dratavan.cutesound.home.viewmodel.RoomRecommendViewModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.RoomRecommendInfo;
import com.dratavan.xchat_android_library.annotation.LayoutId;
import com.dratavan.xchat_android_library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

@LayoutId(value = R.layout.fragment_room_recommend)
public class RoomRecommendFragment extends BaseVmFragment<FragmentRoomRecommendBinding, BaseViewModel> {
    private HomeAdapter adapter;
    /**
     * Shared with the adapter as its data list; loadHomeData clears and refills it on every
     * refresh.
     */
    private List<HomeItem> items = new ArrayList<>();

    /**
     * Next page for loadMoreData to request; reset to 2 on each refresh and incremented after
     * every successful load-more response.
     */
    private int page = 2;


    @Override
    protected BaseViewModel creatModel() {
        return newPresenter();
    }

    /**
     * Subclasses can override this to supply a different view model, while creatModel keeps the
     * same call.
     */
    protected RoomRecommendViewModel newPresenter() {
        return new RoomRecommendViewModel();
    }


    @Override
    public void initiate() {

        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new HomeAdapter(getActivity(), items);
        // Type 2 items take one of the three columns, so three fit in a row; any other type takes
        // all of them.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> {
            HomeItem item = adapter.getItem(i);
            if (item.getItemType() == 2) {
                return 1;
            }
            return gridLayoutManager.getSpanCount();
        });
        adapter.setOnLoadMoreListener(this::loadMoreData, mBinding.recyclerView);
        // Load more starts switched off; the listener registered above fires only while the
        // adapter has it enabled.
        adapter.setEnableLoadMore(false);
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.swipeRefresh.setOnRefreshListener(this::loadHomeData);

        loadHomeData();
    }


    @SuppressLint("CheckResult")
    private void loadMoreData() {
        // On success, page advances even when the response has no rooms. Every loaded room is
        // typed 3 and spans the full row. A page of exactly 15 rooms marks the load complete and
        // allows another request, while 14 rooms, or no list at all, ends paging.
        HomeModel.get().getNewHomeData(page, 15).compose(bindToLifecycle())
                .doOnError(throwable -> {
                    // Any error marks the load-more footer as failed.
                    adapter.loadMoreFail();
                })
                .subscribe(newHomeInfo -> {
                    page++;
                    if (newHomeInfo.listRoom != null) {
                        for (HomeItem item : newHomeInfo.listRoom) {
                            item.setItemType(3);
                        }
                        adapter.addData(newHomeInfo.listRoom);
                        if (newHomeInfo.listRoom.size() < 15) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }

                });

    }


    @SuppressLint("CheckResult")
    private void loadHomeData() {
        HomeModel.get().getRoomHomeInfo()
                .compose(bindToLifecycle())
                .doOnError(throwable -> {
                    // The refresh spinner stops on error here and on success below.
                    mBinding.swipeRefresh.setRefreshing(false);
                })
                .subscribe(homeInfoList -> {
                    page = 2;
                    items.clear();
                    mBinding.swipeRefresh.setRefreshing(false);
                    // Sections are handled by type. Type 1 adds a banner item from the first data
                    // entry's top banner list. Type 11 adds a top-message item at index 1, right
                    // after whatever came first, or at index 0 when the list is still empty. Types
                    // 2 and 3 add a type 4 title row when they have data, then their rooms. Any
                    // other type is skipped.
                    for (RoomRecommendInfo recommendInfo : homeInfoList) {
                        if (recommendInfo.getType() == 1) {
                            HomeItem item = new HomeItem(1);
                            item.bannerInfoList = recommendInfo.getData().get(0).getTopBannerList();
                            items.add(item);
                        } else if (recommendInfo.getType() == 11) {
                            HomeItem item = new HomeItem(11);
                            item.topMsgInfos = recommendInfo.getData();
                            if (items.size() >= 1) {
                                items.add(1, item);
                            } else {
                                items.add(0, item);
                            }
                        } else if (recommendInfo.getType() == 2) {
                            if (!ListUtils.isListEmpty(recommendInfo.getData())) {
                                HomeItem typeTitleItem = new HomeItem(4);
                                typeTitleItem.setTypeTitle(recommendInfo.getTitle());
                                items.add(typeTitleItem);
                            }
                            appendItems(recommendInfo.getData());
                        } else if (recommendInfo.getType() == 3) {
                            if (!ListUtils.isListEmpty(recommendInfo.getData())) {
                                HomeItem typeTitleItem = new HomeItem(4);
                                typeTitleItem.setTypeTitle(recommendInfo.getTitle());
                                items.add(typeTitleItem);
                            }
                            appendItems(recommendInfo.getData());
                        }
                    }
                    adapter.setNewData(items);
                    // A rebuilt list of fewer than 10 items turns load more off.
                    if (items.size() < 10) {
                        adapter.setEnableLoadMore(false);
                    }

                });
    }

    /**
     * The first three rooms of a section become type 2 grid cells and the rest become type 3
     * full-width rows. For the padding below, 2 rooms gain 1 empty item and 1 room gains 2. The
     * padding goes into the passed list itself, which is the section's own data list from
     * loadHomeData, before it is appended to items.
     */
    private void appendItems(List<HomeItem> homeItems) {
        if (ListUtils.isListEmpty(homeItems)) return;
        for (int i = 0; i < homeItems.size(); i++) {
            if (i < 3) {
                homeItems.get(i).setItemType(2);
            } else {
                homeItems.get(i).setItemType(3);
            }
        }
        // 不足 3 个时用占位项补齐一行
        if (homeItems.size() > 0 && homeItems.size() < 3) {
            List<HomeItem> addHomeItems = new ArrayList<>();
            for (int i = 0; i < 3 - homeItems.size(); i++) {
                addHomeItems.add(new HomeItem(2));
            }
            homeItems.addAll(addHomeItems);
        }
        items.addAll(homeItems);
    }

}
