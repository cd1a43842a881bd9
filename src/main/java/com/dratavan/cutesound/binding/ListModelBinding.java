/*
 * Ties a paged list view model to a RecyclerView and an optional SwipeRefreshLayout. setVariable
 * stores the model, and each executeBindings pass registers the model's observable fields, so a
 * change in any of them reaches onFieldChange. onFieldChange sets a dirty bit and asks for a
 * rebind. The pass then hands the rows and paging state to RvAdapter.bindRvData and mirrors the
 * loading flag on the refresh layout. load subscribes to loadData and drops both the result and
 * any error, so the views change only through the model's fields.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

/**
 * What the paged list layouts share: the view model (variable 38) hands its rows to recyclerView
 * as in ListBinding; the list's load-more asks the model for the next page and a pull on the
 * refresh layout, where there is one, for the first.
 */
public abstract class ListModelBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    private BaseListViewModel<?> viewModel;
    /**
     * Kept in one field so the same listener object is passed on every bind.
     */
    private final BaseQuickAdapter.RequestLoadMoreListener loadMore = () -> load(true);
    /**
     * 0x1 the rows or their state, 0x2 loading, 0x4 the view model or a full rebind.
     */
    private long dirtyFlags = 0x4L;

    protected ListModelBinding(DataBindingComponent bindingComponent, View root, int recyclerId, int refreshId) {
        // 5 local field slots are reserved, matching the registration slots 0 to 4 used in
        // executeBindings.
        super(bindingComponent, root, 5);
        // Clears the root's tag; subclasses call setRootTag afterwards.
        root.setTag(null);
        recyclerView = root.findViewById(recyclerId);
        // A refresh id of 0 means the layout has no refresh view; an id absent from the layout
        // also leaves the field null, since findViewById returns null.
        refreshLayout = refreshId == 0 ? null : root.findViewById(refreshId);
        if (refreshLayout != null) {
            // A pull loads the first page; load does nothing while no view model is set.
            refreshLayout.setOnRefreshListener(() -> load(false));
        }
    }

    private void load(boolean isLoadMore) {
        if (viewModel != null) {
            // An error consumer is given, although empty, so a failed load does not reach RxJava's
            // global error handler.
            viewModel.loadData(isLoadMore).subscribe(list -> {
            }, e -> {
            });
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 passes both the 0x5 and the 0x6 tests, so a full pass rebinds the list and the
            // refresh state.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (38 == variableId) {
            viewModel = (BaseListViewModel<?>) variable;
            synchronized (this) {
                // A new model forces the full pass that moves the registrations to its fields.
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(38);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Slot 4 is loading, which only the refresh state depends on; the other slots (data,
            // loadData, isLode, throwable) dirty the list. Returning true asks the framework to
            // rebind.
            dirtyFlags |= localFieldId == 4 ? 0x2L : 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so changes during the pass queue
            // another one.
            this.dirtyFlags = 0;
        }
        BaseListViewModel<?> viewModel = this.viewModel;
        if (viewModel == null) {
            // With no model, nothing is registered and the views keep what they showed; the bits
            // are already cleared, so setting a model later is what triggers the bind.
            return;
        }
        // updateRegistration points each slot at the current model's field, so a replaced model
        // stops driving these views.
        updateRegistration(0, viewModel.data);
        updateRegistration(1, viewModel.loadData);
        updateRegistration(2, viewModel.isLode);
        updateRegistration(3, viewModel.throwable);
        updateRegistration(4, viewModel.loading);
        // 0x5 means the rows changed or a full pass; a change in loading alone (0x2) skips the
        // list and only updates the refresh spinner.
        if ((dirtyFlags & 0x5L) != 0) {
            RvAdapter.bindRvData(recyclerView, viewModel.data, viewModel.loadData, viewModel.isLode.get(),
                    viewModel.throwable.get(), viewModel.pageSize, loadMore, false);
        }
        if (refreshLayout != null && (dirtyFlags & 0x6L) != 0) {
            refreshLayout.setRefreshing(viewModel.loading.get());
        }
    }
}
