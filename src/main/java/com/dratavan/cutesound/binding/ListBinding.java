/*
 * Drives a list screen from a BaseListViewModel. The view model's observable loadData, data,
 * isLode and throwable, plus its pageSize, feed RvAdapter.bindRvData on the RecyclerView, and its
 * loading flag drives the SwipeRefreshLayout spinner. Setting the view model, or a change in any
 * registered observable, ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags under the lock, re-reads only the groups whose bits are set,
 * re-registers listeners on the current observables and pushes the values into the views. The bits
 * are 0x1 loadData, 0x2 loading, 0x4 isLode, 0x8 data, 0x10 throwable, 0x20 view model replaced
 * and 0x40 full invalidation.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ListBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, all three views are found through their binding tags, so each tag is
        // cleared after mapping.
        sViewsWithIds = null;
    }
    @NonNull
    private final com.dratavan.cutesound.common.widget.StatusLayout statusLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @Nullable
    private com.dratavan.cutesound.base.BaseListViewModel viewModel;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * Starts at -1 so everything is pending until the constructor's invalidateAll replaces it with
     * 0x40.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted. Any other id leaves the binding untouched and returns
        // false, so the caller can tell the variable is unknown.
        if (38 == variableId) {
            setViewModel((com.dratavan.cutesound.base.BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dratavan.cutesound.base.BaseListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 falls inside both 0x7d and 0x62, so a new view model refreshes both the
            // list and the spinner. It is set under the same lock executeBindings uses, so a
            // concurrent pass cannot swallow it.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the ids passed to updateRegistration in executeBindings.
        // Returning true makes the base class schedule a rebind; returning false ignores the
        // event.
        switch (localFieldId) {
            case 0 :
                return onLoadDataChanged((android.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
            case 1 :
                return onLoadingChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onLodeChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onDataChanged((android.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
            case 4 :
                return onThrowableChanged((android.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadDataChanged(android.databinding.ObservableArrayList<java.lang.Object> ViewModelLoadData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 marks the bit. Any other id returns false, so no rebind
                        // follows; the four handlers below follow the same pattern.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLodeChanged(android.databinding.ObservableBoolean ViewModelIsLode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDataChanged(android.databinding.ObservableArrayList<java.lang.Object> ViewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onThrowableChanged(android.databinding.ObservableField<java.lang.Throwable> ViewModelThrowable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    public ListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 reserves observable slots 0 to 4, which updateRegistration and onFieldChange use.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.statusLayout = (com.dratavan.cutesound.common.widget.StatusLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelIsLode = false;
        android.databinding.ObservableArrayList<java.lang.Object> viewModelData = null;
        boolean viewModelLoading = false;
        int viewModelPageSize = 0;
        android.databinding.ObservableArrayList<java.lang.Object> viewModelLoadData = null;
        android.databinding.ObservableField<java.lang.Throwable> viewModelThrowable = null;
        java.lang.Throwable viewModelThrowableValue = null;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // view updates below sets fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        com.dratavan.cutesound.base.BaseListViewModel viewModel = this.viewModel;


        // 0x7f covers every known bit, so this guard skips work only when nothing is dirty.
        if (((dirtyFlags & 0x7fL) != 0)) {
            // 0x7d is every bit except loading (0x2). For example, a throwable change (0x10)
            // re-reads the list group but leaves the spinner alone.
            if ((dirtyFlags & 0x7dL) != 0) {
                android.databinding.ObservableBoolean viewModelIsLodeObservable = null;

                if (viewModel != null) {
                    // read viewModel.loadData
                    viewModelLoadData = viewModel.loadData;
                    // read viewModel.pageSize
                    viewModelPageSize = viewModel.pageSize;
                    // read viewModel.isLode
                    viewModelIsLodeObservable = viewModel.isLode;
                    // read viewModel.data
                    viewModelData = viewModel.data;
                    // read viewModel.throwable
                    viewModelThrowable = viewModel.throwable;
                }
                // Re-registering with the current objects moves listeners off any observable the
                // previous view model held. With a null view model, each slot is registered with
                // null.
                updateRegistration(0, viewModelLoadData);
                updateRegistration(2, viewModelIsLodeObservable);
                updateRegistration(3, viewModelData);
                updateRegistration(4, viewModelThrowable);
                // A null observable leaves isLode false and the throwable value null, so the list
                // binds with default state.
                if (viewModelIsLodeObservable != null) {
                    viewModelIsLode = viewModelIsLodeObservable.get();
                }
                if (viewModelThrowable != null) {
                    viewModelThrowableValue = viewModelThrowable.get();
                }
            }

            // 0x62 means loading changed, the view model was replaced or everything was
            // invalidated. A lone loading change (0x2) reaches only this block and setRefreshing.
            if ((dirtyFlags & 0x62L) != 0) {
                android.databinding.ObservableBoolean viewModelLoadingObservable = null;

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoadingObservable = viewModel.loading;
                }
                updateRegistration(1, viewModelLoadingObservable);
                if (viewModelLoadingObservable != null) {
                    viewModelLoading = viewModelLoadingObservable.get();
                }
            }
        }

        if ((dirtyFlags & 0x7dL) != 0) {
            // Whatever the view model holds, the list update always passes no load-more listener
            // and false as the last argument.
            com.dratavan.cutesound.bindadapter.RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelIsLode, viewModelThrowableValue, viewModelPageSize, (com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener) null, false);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.swipeRefresh.setRefreshing(viewModelLoading);
        }
    }
}
