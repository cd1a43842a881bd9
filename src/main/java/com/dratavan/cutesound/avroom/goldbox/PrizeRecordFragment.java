/*
 * Shows one user's prize records as a paged list. The record type comes from the fragment's
 * arguments and falls back to "time". A PrizeRecordViewModel does the paging, while
 * swipe-to-refresh, load-more at the list end and every PrizeRecordChangedEvent on the event bus
 * trigger reloads. After each load ends, the fragment shows its no-data state if the adapter is
 * empty, or hides the status view otherwise.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.binding.ListBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.rxbus.RxEventBus;

/**
 * 我的记录
 */
@ContentLayout(layout = R.layout.fragment_recycler_view_bind_no_bg)
public class PrizeRecordFragment extends BaseBindingFragment<ListBinding> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private PrizeRecordViewModel viewModel;
    private BaseAdapter<PrizeInfo> adapter;

    @Override
    public void initiate() {
        // Expects arguments set by newInstance; a missing "type" key gives "time".
        String type = getArguments().getString("type", "time");
        viewModel = new PrizeRecordViewModel(type);
        adapter = new BaseAdapter<>(R.layout.list_item_price_record, 25);

        mBinding.setViewModel(viewModel);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.swipeRefresh.setOnRefreshListener(this);

        // The first page is requested before load-more is enabled, so load-more does not run ahead
        // of the first page.
        loadRecords(false);
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);
        // bindToLifecycle ends this subscription with the fragment, so events after that do not
        // reload.
        RxEventBus.get().toObservable(PrizeRecordChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> {
                    loadRecords(false);
                });
    }

    /**
     * false reloads from the first page and true fetches the next page; both go through the view
     * model.
     */
    private void loadRecords(boolean isLoadMore) {
        viewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> {
                    if (adapter.getItemCount() == 0) {
                        showNoData();
                    } else {
                        hideStatus();
                    }
                })
                .subscribe();
    }

    /**
     * Puts the type into the arguments that initiate() reads.
     */
    public static PrizeRecordFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PrizeRecordFragment fragment = new PrizeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReloadData() {
        loadRecords(false);
        // The load starts before the loading view is shown; the status is switched again when the
        // load ends.
        showLoading();
    }

    @Override
    public void onRefresh() {
        loadRecords(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadRecords(true);
    }
}
