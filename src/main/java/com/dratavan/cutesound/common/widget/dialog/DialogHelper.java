/*
 * Forwards a listener's cancel to OkCancelListenerDefaults.onCancel, which does nothing with it.
 */
package com.dratavan.cutesound.common.widget.dialog;

public class DialogHelper {

    public static void onCancel(ConfirmDialog.ConfirmListener listener) {
        OkCancelListenerDefaults.onCancel(listener);
    }
}
