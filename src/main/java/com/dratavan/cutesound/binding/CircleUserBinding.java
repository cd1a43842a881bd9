/*
 * Binds a user's nick and owns the included comment-action binding, passing invalidation, pending
 * checks and execution on to it. Changes to the user set a single dirty flag. executeBindings
 * clears that flag after drawing the nick and then always runs the included binding, so the two
 * stay in step on every pass.
 */
package com.dratavan.cutesound.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Layout layout_circle_user: the user's nick (userInfo, variable 37) above an included action row
 * (layout_circle_comment_action, CommentBinding). The click listener (variable 7) is only kept:
 * the row's taps belong to its list.
 */
public class CircleUserBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    static {
        // The root (index 0) includes layout_circle_comment_action, whose binding lands at index
        // 2.
        sIncludes.setIncludes(0, new String[]{"layout_circle_comment_action"}, new int[]{2},
                new int[]{R.layout.layout_circle_comment_action});
    }

    @NonNull
    public final TextView nickText;
    @NonNull
    public final CommentBinding actionBinding;
    @Nullable
    private UserInfo userInfo;
    @Nullable
    private View.OnClickListener clickListener;
    private boolean dirty = true;

    public CircleUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the nick text and the included binding.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
        nickText = (TextView) bindings[1];
        nickText.setTag(null);
        actionBinding = (CommentBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(actionBinding);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        // The child is invalidated too, so a full rebind redraws the action row and not just the
        // nick.
        actionBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while either the nick or the included row still has work.
        return dirty || actionBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (37 == variableId) {
            setUserInfo((UserInfo) variable);
        } else if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        // A null user is allowed; the next pass clears the nick text.
        dirty = true;
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        if (dirty) {
            dirty = false;
            nickText.setText(userInfo == null ? null : userInfo.getNick());
        }
        // Runs even when the nick is clean, so changes that reach only the action row are still
        // applied.
        executeBindingsOn(actionBinding);
    }
}
