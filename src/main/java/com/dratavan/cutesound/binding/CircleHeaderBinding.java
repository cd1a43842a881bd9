/*
 * Binds a header that shows a user's avatar and passes the same user info and click listener to an
 * included CircleUserBinding. Each setter stores its value, sets a dirty bit under the object lock
 * and requests a rebind. executeBindings later takes the flags, clears them, and pushes only the
 * values whose bits are set. Changes reported by the included binding arrive at onFieldChange as
 * local field 0. hasPendingBindings stays true while either this binding or the included one has
 * unflushed work.
 */
package com.dratavan.cutesound.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class CircleHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CircleImageView avatarView;
    @Nullable
    public final CircleUserBinding userLayout;
    // bit 0: included user layout, bit 1: click listener, bit 2: user info, bit 3: full rebind
    private long dirtyFlags = -1L;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private UserInfo userInfo;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;

    static {
        // Registers the include: the view in slot 2 holds layout_circle_user, and its binding
        // lands in slot 3, which the constructor casts to CircleUserBinding.
        sIncludes.setIncludes(2, new String[]{"layout_circle_user"}, new int[]{3}, new int[]{R.layout.layout_circle_user});
    }

    public CircleHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 tells the base class that it observes one local field, the included
        // binding, which onFieldChange sees as id 0.
        super(bindingComponent, root, 1);
        // Slots filled: 0 is the root ConstraintLayout, 1 the avatar, 2 the RelativeLayout holding
        // the include, and 3 the included binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarView = (CircleImageView) bindings[1];
        // The tag is cleared once mapBindings has used it to locate the view.
        this.avatarView.setTag(null);
        this.userLayout = (CircleUserBinding) bindings[3];
        // Links the included binding to this one so the base class treats it as a contained child.
        setContainedBinding(this.userLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[2];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its initial value even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns bit 3 rather than OR-ing it in, and bit 3 alone passes both masks
                // in executeBindings (0x8 & 0xc = 0x8, 0x8 & 0xa = 0x8), so every view is
                // rewritten.
                dirtyFlags = 0x8L;
        }
        // The included layout is invalidated too, so its own views refresh in the same pass.
        userLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked only after the lock on this object is released.
        if (userLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than these two returns false and leaves both fields untouched.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // The flag is updated under the lock because executeBindings reads and clears the same
            // field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Only the included binding receives the lifecycle owner here.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        userLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the included binding registered by the constructor's count of 1; any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onUserLayoutChanged((CircleUserBinding) object, fieldId);
        }
        return false;
    }
    private boolean onUserLayoutChanged(CircleUserBinding UserLayout, int fieldId) {
        // Only fieldId 0 sets bit 0, and returning true requests a rebind. Bit 0 is in neither
        // mask below, but the rebind still reaches executeBindingsOn for the child.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and zeroed in one locked step, so a setter that runs during
        // this pass leaves its bit set for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        String userInfoAvatar = null;
        UserInfo userInfo = this.userInfo;

        // Mask 0xc matches bit 2 (user info) or bit 3 (full rebind). A null user leaves the avatar
        // URL null.
        if ((dirtyFlags & 0xcL) != 0) {
            if (userInfo != null) {
                // read userInfo.avatar
                userInfoAvatar = userInfo.getAvatar();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The avatar and the included layout get the same user in the same pass, so they
            // cannot show different users.
            ViewAdapter.setAvatarUrl(this.avatarView, userInfoAvatar);
            this.userLayout.setUserInfo(userInfo);
        }
        // Mask 0xa matches bit 1 (listener) or bit 3 (full rebind). A null listener is passed on
        // as null.
        if ((dirtyFlags & 0xaL) != 0) {
            this.userLayout.setClickListener(clickListener);
        }
        // Runs the child's pending bindings right after it has received its new values, so parent
        // and child update together.
        executeBindingsOn(userLayout);
    }
}
