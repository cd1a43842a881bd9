/*
 * Exposes typed view references for a login screen and routes one nullable click listener to nine
 * of them. setClickListener, or setVariable with id 7, stores the listener, sets dirty bit 0x1 and
 * asks for a rebind, while invalidateAll sets bit 0x2. executeBindings takes the flags under the
 * object lock and, if either bit is set, installs the stored listener on every bound view except
 * the phone and password fields, which are found only by id.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class LoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two edit fields are the only views located by id, in slots 10 and 11; slots 0 to 9
        // hold the root and the nine clickable views, giving the array size of 12 used below.
        sViewsWithIds.put(R.id.et_phone, 10);
        sViewsWithIds.put(R.id.et_password, 11);
    }
    // views
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final ImageView clearPhoneButton;
    @NonNull
    public final ImageView eyeImage;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final TextView forgetText;
    @NonNull
    public final TextView registerText;
    @NonNull
    public final TextView agreementText;
    @NonNull
    public final TextView titleText;

    // variables
    @Nullable
    private View.OnClickListener clickListener;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.passwordEdit = (EditText) bindings[11];
        this.phoneEdit = (EditText) bindings[10];
        this.clearPhoneButton = (ImageView) bindings[3];
        this.clearPhoneButton.setTag(null);
        this.eyeImage = (ImageView) bindings[4];
        this.eyeImage.setTag(null);
        this.closeImage = (ImageView) bindings[2];
        this.closeImage.setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginText = (TextView) bindings[7];
        this.loginText.setTag(null);
        this.forgetText = (TextView) bindings[8];
        this.forgetText.setTag(null);
        this.registerText = (TextView) bindings[9];
        this.registerText.setTag(null);
        this.agreementText = (TextView) bindings[6];
        this.agreementText.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        setRootTag(root);
        // The first pass installs a null listener unless setClickListener is called before the
        // rebind fires, since the bits from both calls are combined into one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the same id setClickListener passes to notifyPropertyChanged; any other id
        // leaves state unchanged and returns false, and a value of another type throws
        // ClassCastException.
        if (7 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit; under the 0x3 mask either bit triggers the
            // same full update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock lets a listener set during this pass leave its bit for the
            // next one.
            mDirtyFlags = 0;
        }
        // Read once after the snapshot so all nine views get the same listener in a pass; a null
        // listener is passed through unchanged and replaces any listener set earlier.
        android.view.View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            this.clearPhoneButton.setOnClickListener(clickListener);
            this.eyeImage.setOnClickListener(clickListener);
            this.closeImage.setOnClickListener(clickListener);
            this.logoImage.setOnClickListener(clickListener);
            this.loginText.setOnClickListener(clickListener);
            this.forgetText.setOnClickListener(clickListener);
            this.registerText.setOnClickListener(clickListener);
            this.agreementText.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
