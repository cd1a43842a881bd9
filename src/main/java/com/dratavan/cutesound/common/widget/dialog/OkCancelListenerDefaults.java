/*
 * onCancel takes a listener and has an empty body, so calling it, directly or through
 * DialogHelper, has no effect.
 */
package com.dratavan.cutesound.common.widget.dialog;

/**
 * What a cancel does when the listener has nothing of its own: the dialog has already closed.
 */
public class OkCancelListenerDefaults {

    public static void onCancel(ConfirmDialog.ConfirmListener listener) {
    }
}
