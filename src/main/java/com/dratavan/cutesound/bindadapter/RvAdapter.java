/*
 * Turns one refresh or load-more result into BaseQuickAdapter calls, and uses the page size to
 * decide whether more pages remain.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.ObservableArrayList;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a paged list to the RecyclerView's BaseQuickAdapter: a refresh replaces the rows, a
 * load-more appends its page; a page shorter than pageSize ends paging, a failure marks the
 * load-more as failed.
 */
public class RvAdapter {

    @SuppressWarnings("unchecked")
    public static void bindRvData(RecyclerView recyclerView, ObservableArrayList data, ObservableArrayList loadData,
                                  boolean isLoadMore, Throwable throwable, int pageSize,
                                  BaseQuickAdapter.RequestLoadMoreListener listener, boolean loadEndGone) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // Nothing happens until both the adapter and the list exist, so the adapter must be set on
        // the RecyclerView before this runs.
        if (adapter == null || data == null) {
            return;
        }
        if (listener != null) {
            adapter.setOnLoadMoreListener(listener, recyclerView);
        }
        if (throwable != null) {
            // The rows already shown stay as they are; only the load-more footer changes to its
            // failed state.
            adapter.loadMoreFail();
            return;
        }
        List page = isLoadMore ? loadData : data;
        if (isLoadMore) {
            // The adapter gets copies, so later changes to the observable lists don't alter its
            // rows directly.
            adapter.addData(new ArrayList<>(loadData));
        } else {
            adapter.setNewData(new ArrayList<>(data));
        }
        // With pageSize 20, a page of 12 ends paging and a page of 20 leaves it open. An empty
        // refresh also ends paging.
        if (page.size() < pageSize) {
            adapter.loadMoreEnd(loadEndGone);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
