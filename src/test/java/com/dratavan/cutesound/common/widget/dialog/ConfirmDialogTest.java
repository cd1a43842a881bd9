package com.dratavan.cutesound.common.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    private final List<String> calls = new ArrayList<>();
    private final ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onOk() {
            calls.add("ok");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    private static void click(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonsRunTheListenerAndClose() {
        ConfirmDialog manager = new ConfirmDialog(Robolectric.setupActivity(SettingActivity.class));
        manager.showOkCancelDialog("msg", "确定", "取消", listener);
        click(DialogInterface.BUTTON_POSITIVE);
        manager.showConfirmDialog("msg", true, listener);
        click(DialogInterface.BUTTON_NEGATIVE);
        manager.showOkDialog("msg", "去认证", () -> calls.add("ok only"));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ok", "cancel", "ok only"), calls);
    }

    @Test
    public void buttonListRunsTheTappedItemAndProgressCloses() {
        ConfirmDialog manager = new ConfirmDialog(Robolectric.setupActivity(SettingActivity.class));
        manager.showButtonListDialog(Arrays.asList(new ButtonItem("a", () -> calls.add("a")),
                new ButtonItem("b", () -> calls.add("b"))), "取消", false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("b"), calls);
        manager.showProgressDialog(dialog.getContext(), "请稍后...");
        Dialog progress = ShadowDialog.getLatestDialog();
        manager.dismissDialog();
        assertFalse(progress.isShowing());
    }
}
