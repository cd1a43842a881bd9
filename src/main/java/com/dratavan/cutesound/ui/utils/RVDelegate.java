/*
 * Wraps a BaseQuickAdapter so a paged screen only reports each result: page 1 goes to setNewData,
 * later pages to addData, and failures to loadErr. The constructor wires the layout manager and
 * the adapter into the RecyclerView, so the builder needs the adapter, data status, layout manager
 * and recycler view before build. A page shorter than pageSize ends load-more, and a full page
 * lets the next one load.
 */
package com.dratavan.cutesound.ui.utils;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.base.IDataStatus;

import java.util.List;

/**
 * Joins a BaseQuickAdapter, its RecyclerView and the screen's data status: an empty first page
 * shows no data, a failed first page the network error, a failed later page a failed load-more.
 */
public class RVDelegate<T> {

    private final BaseQuickAdapter<T, ?> adapter;
    private final IDataStatus dataStatus;
    private final int pageSize;

    private RVDelegate(Builder<T> builder) {
        adapter = builder.adapter;
        dataStatus = builder.dataStatus;
        pageSize = builder.pageSize;
        // The layout manager is set before the adapter, both taken straight from the builder; a
        // builder without a recycler view fails here.
        builder.recyclerView.setLayoutManager(builder.layoutManager);
        builder.recyclerView.setAdapter(adapter);
    }

    public void setNewData(List<T> data) {
        // The adapter is updated first, even for an empty page, so old rows are replaced before
        // the status shows.
        adapter.setNewData(data);
        // An empty first page shows the no-data status and leaves the load-more state untouched.
        if (data == null || data.isEmpty()) {
            dataStatus.showNoData();
        } else {
            dataStatus.hideStatus();
            loadedPage(data);
        }
    }

    public void addData(List<T> data) {
        adapter.addData(data);
        // An empty later page shows no status; it only ends load-more, since 0 is below pageSize.
        loadedPage(data);
    }

    private void loadedPage(List<T> data) {
        // E.g. with pageSize 20, a page of 20 rows keeps load-more open and a page of 7 ends it.
        if (data.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadErr(boolean isRefresh) {
        // True for page 1: the whole screen shows the network error; otherwise only the load-more
        // footer fails and can retry.
        if (isRefresh) {
            dataStatus.showNetworkErr();
        } else {
            adapter.loadMoreFail();
        }
    }

    public static class Builder<T> {
        private BaseQuickAdapter<T, ?> adapter;
        private RecyclerView.LayoutManager layoutManager;
        private IDataStatus dataStatus;
        /**
         * With this default no page is ever full, so unless setPageSize is called the first page
         * already ends load-more.
         */
        private int pageSize = Integer.MAX_VALUE;
        private RecyclerView recyclerView;

        public Builder<T> setAdapter(BaseQuickAdapter<T, ?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setDataStatus(IDataStatus dataStatus) {
            this.dataStatus = dataStatus;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public RVDelegate<T> build() {
            return new RVDelegate<>(this);
        }
    }
}
