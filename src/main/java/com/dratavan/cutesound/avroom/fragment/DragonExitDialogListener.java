/*
 * Adapts the confirm dialog's OK button to ChatRoomFragment: it keeps the fragment it was built
 * with and calls storeDragonAndLeave on it once per onOk.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * OK to leaving with an energy bottle open: stores it, then leaves.
 */
final class DragonExitDialogListener implements ConfirmDialog.ConfirmListener {
    private final ChatRoomFragment fragment;

    DragonExitDialogListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {
        fragment.storeDragonAndLeave();
    }
}
