/*
 * Binds a circle post's text, view-count label and creation time from a MeCircleBean, and attaches
 * a click listener to the expandable text view. Both setters set a dirty bit under the lock and
 * request a rebind. executeBindings snapshots the bits and writes only the views whose mask
 * matches. There are no observed fields, so onFieldChange always returns false. The
 * expand/collapse text, the recycler list and the time layout are found by id only, and this class
 * exposes them but never writes them.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.util.CircleViewHelper;
import com.mellador.siyu.circle.widget.CanClickRecyclerView;
import com.mellador.siyu.circle.widget.ExpandableTextView;

public class CircleTimeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ExpandableTextView expandableContent;
    @NonNull
    public final TextView expandCollapseText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final CanClickRecyclerView commentList;
    @NonNull
    public final RelativeLayout timeLayout;
    @NonNull
    public final TextView viewCountText;
    @NonNull
    public final TextView timeText;
    // bit 0: click listener, bit 1: circle bean, bit 2: full rebind
    private long dirtyFlags = -1L;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private MeCircleBean meCircle;

    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Ids map to slots 5 to 7, above the 0 to 4 used by bound views. The constructor reads
        // these slots without clearing any tag.
        sViewsWithIds.put(R.id.expand_collapse, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.rl_circle_time, 7);
    }

    public CircleTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 to 4 are bound views, and 5 to 7 are the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.expandableContent = (ExpandableTextView) bindings[1];
        this.expandableContent.setTag(null);
        this.expandCollapseText = (TextView) bindings[5];
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentList = (CanClickRecyclerView) bindings[6];
        this.timeLayout = (RelativeLayout) bindings[7];
        this.viewCountText = (TextView) bindings[4];
        this.viewCountText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 2 alone passes both masks (0x4 & 0x6 and 0x4 & 0x5 are non-zero), so a full
                // rebind rewrites the listener and all three texts.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 7 and 21 return false and change nothing.
        boolean variableSet = true;
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setMeCircle((MeCircleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0 is tested only by mask 0x5, so a new listener does not re-read the bean.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setMeCircle(@Nullable MeCircleBean meCircle) {
        this.meCircle = meCircle;
        synchronized (this) {
            // Bit 1 is tested only by mask 0x6, so a new bean does not re-attach the listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits set by a setter during this pass survive for the next pass, because the copy and
        // the reset happen under one lock.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        String meCircleText = null;
        long meCircleVisits = 0;
        String stringResourceStringViewCountTextGetResour = null;
        String meCircleVisitsJavaLangString = null;
        long meCircleCreateAt = 0;
        MeCircleBean meCircle = this.meCircle;

        // Mask 0x6 matches bit 1 (bean) or bit 2 (full rebind).
        if ((dirtyFlags & 0x6L) != 0) {
                // A null bean leaves the text null and createAt and visits at 0.
                if (meCircle != null) {
                    // read meCircle.createAt
                    meCircleCreateAt = meCircle.getCreateAt();
                    // read meCircle.visits
                    meCircleVisits = meCircle.getVisits();
                    // read meCircle.text
                    meCircleText = meCircle.getText();
                }

                // The label is looked up from the view's resources on each matching pass.
                stringResourceStringViewCountTextGetResour = viewCountText.getResources().getString(R.string.view_num);
                // view count label followed by the visit count
                meCircleVisitsJavaLangString = (stringResourceStringViewCountTextGetResour) + (meCircleVisits);
        }
        // Mask 0x5 matches bit 0 (listener) or bit 2. A null listener is set as null, which
        // removes the previous one.
        if ((dirtyFlags & 0x5L) != 0) {
            this.expandableContent.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, meCircleText);
            // The label is concatenated with the visit count: visits 42 gives the label followed
            // by "42", and a null bean gives the label followed by "0".
            TextViewBindingAdapter.setText(this.viewCountText, meCircleVisitsJavaLangString);
            // The raw createAt value is passed on, 0 when the bean is null, and CircleViewHelper
            // does the formatting.
            CircleViewHelper.setCreateTime(this.timeText, meCircleCreateAt);
        }
    }
}
