/*
 * Binds the find page to a HallPresenter. setPresenter stores the presenter and raises dirty bit
 * 0x1, and invalidateAll resets the flags to 0x2. executeBindings takes and clears the flags under
 * the lock. If either bit is set and a presenter exists, it gives the banner a pager adapter and
 * gives the family list a layout manager and an adapter, all built from the presenter's lists. The
 * hall entry, @ tip and hall list are only exposed as fields.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.home.adapter.FindAdvPagerAdapter;
import com.dratavan.cutesound.home.adapter.FindStarFamilyAdapter;
import com.dratavan.cutesound.home.viewmodel.HallPresenter;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;

/**
 * The find page: the banner and the star families follow the presenter's lists (variable 39);
 * the chat hall's entry, @ tip and preview list are set by the fragment.
 */
public class FragmentFindBinding extends ViewDataBinding {

    /**
     * Maps each view id to its index in the array that mapBindings returns; index 0 is the root,
     * so the constructor reads indices 1 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.hall_entry, 3);
        sViewsWithIds.put(R.id.ait_tip, 4);
        sViewsWithIds.put(R.id.hall_list, 5);
        sViewsWithIds.put(R.id.family_list, 6);
    }
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    public final com.jude.rollviewpager.RollPagerView banner;
    @NonNull
    public final android.widget.TextView hallEntry;
    @NonNull
    public final android.widget.TextView aitTip;
    @NonNull
    public final android.support.v7.widget.RecyclerView hallList;
    @NonNull
    public final android.support.v7.widget.RecyclerView familyList;
    @Nullable
    private HallPresenter presenter;
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public FragmentFindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root plus the six mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.banner = (com.jude.rollviewpager.RollPagerView) bindings[2];
        this.hallEntry = (android.widget.TextView) bindings[3];
        this.aitTip = (android.widget.TextView) bindings[4];
        this.hallList = (android.support.v7.widget.RecyclerView) bindings[5];
        this.familyList = (android.support.v7.widget.RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable HallPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // The lock guards the flags, because executeBindings reads and clears them while
            // holding the same monitor.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (39 == variableId) {
            setPresenter((HallPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HallPresenter presenter = this.presenter;
        // With no presenter, as right after construction, the flags are still cleared, so the
        // views stay empty until setPresenter asks for another pass.
        if ((dirtyFlags & 0x3L) != 0 && presenter != null) {
            // Adapters are rebuilt on every pass, so a new presenter or a call to invalidateAll
            // replaces the banner and family list contents instead of updating them.
            this.banner.setAdapter(FindAdvPagerAdapter.<BannerInfo>createFactory().create(presenter.getContext(), presenter.banners));
            this.familyList.setLayoutManager(new LinearLayoutManager(presenter.getContext()));
            this.familyList.setAdapter(FindStarFamilyAdapter.createFactory().create(presenter.getContext(), presenter.families));
        }
    }
}
