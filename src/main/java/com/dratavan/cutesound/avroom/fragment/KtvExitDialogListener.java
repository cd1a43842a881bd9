/*
 * Holds the ChatRoomFragment given at construction and calls its leaveRoomDirect each time OK is
 * pressed.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * OK to leaving a KTV room: leaves it.
 */
final class KtvExitDialogListener implements ConfirmDialog.ConfirmListener {
    private final ChatRoomFragment fragment;

    KtvExitDialogListener(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {
        fragment.leaveRoomDirect();
    }
}
