/*
 * Maps the nine views of the profile-entry layout and keeps their click listener in step with
 * variable 7. setVariable and setClick record what changed in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those flags under the lock, then applies the listener to
 * the five clickable views. The two text fields and the title bar are exposed but never bound.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.CircleImageView;

/**
 * Binds activity_addinfo2: the click variable (7) goes to the avatar, birthday, gender and OK
 * views. Bit 0x1 marks a new click listener and 0x2 a full rebind.
 */
public class ActivityAddInfo2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These three views are found by id, at binding indexes 6 to 8; indexes 0 to 5 are the
        // views bound through the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_nick, 6);
        sViewsWithIds.put(R.id.et_invite_code, 7);
        sViewsWithIds.put(R.id.title_bar, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final TextView tvBirth;
    @NonNull
    public final RadioButton rbMan;
    @NonNull
    public final RadioButton rbWoman;
    @NonNull
    public final Button okBtn;
    @NonNull
    public final EditText etNick;
    @NonNull
    public final EditText etInviteCode;
    @NonNull
    public final TitleBar titleBar;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAddInfo2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 is the number of view slots, and bindings[0] is the root layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag the layout gave this view once mapping has used it.
        this.mboundView0.setTag(null);
        this.civAvatar = (CircleImageView) bindings[1];
        this.civAvatar.setTag(null);
        this.tvBirth = (TextView) bindings[2];
        this.tvBirth.setTag(null);
        this.rbMan = (RadioButton) bindings[3];
        this.rbMan.setTag(null);
        this.rbWoman = (RadioButton) bindings[4];
        this.rbWoman.setTag(null);
        this.okBtn = (Button) bindings[5];
        this.okBtn.setTag(null);
        this.etNick = (EditText) bindings[6];
        this.etInviteCode = (EditText) bindings[7];
        this.titleBar = (TitleBar) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Set under the lock, so the change is not lost while executeBindings swaps the flags
            // out.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observable, so a field change never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared here, a setClick that arrives during this pass sets
            // 0x1 again and gets its own pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // 0x3 covers both a new listener and a full rebind. After setClick(l) the flags are 0x1
        // and all five views get l; a null listener clears them.
        if ((dirtyFlags & 0x3L) != 0) {
            this.civAvatar.setOnClickListener(click);
            this.tvBirth.setOnClickListener(click);
            this.rbMan.setOnClickListener(click);
            this.rbWoman.setOnClickListener(click);
            this.okBtn.setOnClickListener(click);
        }
    }
}
