/*
 * Handles the two buttons of a ConfirmDialog for GoldBoxActivity. OK opens recharge in the
 * activity, and cancel falls back to the shared default behaviour.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.OkCancelListenerDefaults;

final class GoldBoxConfirmListener implements ConfirmDialog.OkCancelListener {
    private final GoldBoxActivity activity;

    GoldBoxConfirmListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        OkCancelListenerDefaults.onCancel(this);
    }

    @Override
    public void onOk() {
        // Calls into the activity given at construction; that activity is not checked before the
        // call.
        activity.openCharge();
    }
}
