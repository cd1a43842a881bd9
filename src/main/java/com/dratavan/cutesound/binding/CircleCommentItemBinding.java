/*
 * Binds one comment row from a CommentsBean and a click listener, and drives an included avatar
 * header binding. Each setter stores its value, sets its own dirty bit (0x2 for the comment, 0x4
 * for the listener) and requests a rebind. executeBindings snapshots the bits, recomputes only the
 * groups whose mask matches, passes the listener to the header, and finally runs the header's own
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner all reach through to
 * avatarBinding, so the header is refreshed, checked and given a lifecycle owner together with the
 * row.
 */
package com.dratavan.cutesound.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.mellador.siyu.circle.util.CircleViewHelper;
import com.mellador.siyu.circle.widget.CommentListView;
import com.mellador.siyu.circle.widget.ExpandableTextView;

public class CircleCommentItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 13 matches the size of the slot array. The avatar header layout is included inside view
        // 1 (bottomLayout), and its binding object lands in slot 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
                new String[]{"layout_circle_comments_avatar"},
                new int[]{7},
                new int[]{R.layout.layout_circle_comments_avatar});
        // Views 8–12 are found by id and receive no bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 8);
        sViewsWithIds.put(R.id.expand, 9);
        sViewsWithIds.put(R.id.rl_circle_time, 10);
        sViewsWithIds.put(R.id.ll_commentList, 11);
        sViewsWithIds.put(R.id.commentList, 12);
    }

    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final CommentListView commentList;
    @NonNull
    public final LinearLayout commentListLayout;
    @Nullable
    public final CircleHeaderBinding avatarBinding;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final TextView mboundView5;
    @NonNull
    public final TextView mboundView6;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ExpandableTextView expandText;
    @NonNull
    public final RelativeLayout timeLayout;
    @Nullable
    private CommentsBean mComment;
    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public CircleCommentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 declares one observed local field, the included header binding, which
        // onFieldChange sees as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.bottomLayout = (RelativeLayout) bindings[1];
        this.bottomLayout.setTag(null);
        this.commentList = (CommentListView) bindings[12];
        this.commentListLayout = (LinearLayout) bindings[11];
        this.avatarBinding = (CircleHeaderBinding) bindings[7];
        // Registers the header as a child so that its changes are routed to onFieldChange.
        setContainedBinding(this.avatarBinding);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.contentLayout = (LinearLayout) bindings[8];
        this.expandText = (ExpandableTextView) bindings[9];
        this.timeLayout = (RelativeLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit, which both masks 0xa and 0xc match. The header is
            // invalidated as well, so one call repaints both.
            mDirtyFlags = 0x8L;
        }
        avatarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while either it or the header still has dirty bits.
        if (avatarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is the comment and id 7 is the click listener. Any other id returns false.
        if (8 == variableId) {
            setComment((CommentsBean) variable);
        }
        else if (7 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setComment(@Nullable CommentsBean Comment) {
        this.mComment = Comment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The lifecycle owner is handed only to the included header binding.
        avatarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is avatarBinding, as registered by setContainedBinding in the
                // constructor.
                return onChangeAvatarBinding((CircleHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAvatarBinding(CircleHeaderBinding AvatarBinding, int fieldId) {
        switch (fieldId) {
            // fieldId 0 stands for a change to the whole header. It marks bit 0x1 and returns true
            // so that the row schedules a rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CommentsBean comment = mComment;
        android.view.View.OnClickListener clickListener = mClickListener;
        String commentText = null;
        long commentVisits = 0;
        long commentCreateAt = 0;
        String childCountText = null;
        int childCountVisibility = 0;

        // Mask 0xa matches a new comment or a full rebind. A null comment leaves the text null and
        // the counts at 0.
        if ((dirtyFlags & 0xaL) != 0) {
            long commentChildrenCount = 0;

            if (comment != null) {
                commentCreateAt = comment.getCreateAt();
                commentText = comment.getText();
                commentChildrenCount = comment.getChildrenCount();
                commentVisits = comment.getVisits();
            }

            // Worked example: with 12 replies the text is the start string, then "12", then the
            // end string, and it is VISIBLE. With exactly 8 replies the text is still built but
            // the view is GONE, because the test is strictly greater than 8.
            String childCountStart = mboundView6.getResources().getString(R.string.child_comment_count_start) + commentChildrenCount;
            // the reply count is only shown when there are more than 8 replies
            boolean hasManyChildren = commentChildrenCount > 8L;

            if ((dirtyFlags & 0xaL) != 0) {
                if (hasManyChildren) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            childCountText = childCountStart + mboundView6.getResources().getString(R.string.child_comment_count_end);
            childCountVisibility = hasManyChildren ? View.VISIBLE : View.GONE;
        }

        // Mask 0xc matches a new listener or a full rebind. The same listener goes to view 3 and
        // to the header, and a null listener clears both.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setOnClickListener(clickListener);
            this.avatarBinding.setClickListener(clickListener);
        }

        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, commentText);
            TextViewBindingAdapter.setText(this.mboundView6, childCountText);
            this.mboundView6.setVisibility(childCountVisibility);
            // CircleViewHelper formats the visit count into view 5 and the creation time into view
            // 4.
            CircleViewHelper.setCount(this.mboundView5, commentVisits, 1);
            CircleViewHelper.setCreateTime(this.mboundView4, commentCreateAt);
        }
        // Runs on every pass regardless of the flags, and after the listener has been handed over,
        // so the header binds with the current listener.
        executeBindingsOn(avatarBinding);
    }
    /**
     * invalidateAll in the constructor replaces this all-ones start value with the single bit 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): avatarBinding
        flag 1 (0x2L): comment
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
