/*
 * Builds every dialog through one path. The public methods choose a title, texts, cancelability
 * and a listener, confirm or builder turns them into an AlertDialog, and show dismisses the
 * current dialog before displaying the new one. The single dialog field is thus the dialog on
 * screen or null. OkListener callers are adapted to ConfirmListener by method reference, which
 * gives them the default empty onCancel. Progress and button-list dialogs go through the same
 * show, so any dialog from this object replaces any other.
 */
package com.dratavan.cutesound.common.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;

import java.util.List;

/**
 * The dialog manager of a screen: one dialog at a time, a new one replaces the shown one. OK runs
 * the listener's onOk, the cancel button and back run its onCancel; both close the dialog.
 */
public class ConfirmDialog {

    public interface OkListener {
        void onOk();
    }

    public interface ConfirmListener {
        void onOk();

        /**
         * Empty by default, so cancel or back only closes the dialog unless the listener overrides
         * this.
         */
        default void onCancel() {
        }
    }

    /**
     * Declares nothing beyond ConfirmListener, so it is still a single-method type a lambda can
     * implement.
     */
    public interface OkCancelListener extends ConfirmListener {
    }

    private static final String OK = "确定";
    private static final String CANCEL = "取消";

    private final Context context;
    private Dialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Not cancelable: back and outside taps leave it up until dismissDialog is called or another
     * dialog replaces it.
     */
    public void showProgressDialog(Context context, String message) {
        showProgressDialog(context, message, false);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // Uses the context passed in, not the stored one.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        show(progressDialog);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog had already closed, so a later call never touches a stale
        // dialog.
        dialog = null;
    }

    public void showOkDialog(CharSequence message, String okText, OkListener listener) {
        // No cancel text means no cancel button; the dialog is cancelable, so back still closes it
        // and calls the default onCancel.
        confirm(null, message, okText, null, true, listener::onOk);
    }

    public void showOkCancelDialog(CharSequence message, String okText, ConfirmListener listener) {
        confirm(null, message, okText, CANCEL, true, listener);
    }

    public void showOkCancelDialog(String message, boolean cancelable, ConfirmListener listener) {
        // With cancelable false, back does nothing and onCancel comes only from the cancel button.
        confirm(null, message, OK, CANCEL, cancelable, listener);
    }

    public void showOkCancelDialog(String message, String okText, String cancelText, ConfirmListener listener) {
        confirm(null, message, okText, cancelText, true, listener);
    }

    public void showOkCancelDialog(String title, CharSequence message, String okText, String cancelText, ConfirmListener listener) {
        confirm(title, message, okText, cancelText, true, listener);
    }

    public void showConfirmDialog(String message, OkListener listener) {
        confirm(null, message, OK, CANCEL, true, listener::onOk);
    }

    public void showConfirmDialog(String message, boolean cancelable, ConfirmListener listener) {
        confirm(null, message, OK, CANCEL, cancelable, listener);
    }

    public void showConfirmDialogWithOkText(String message, String okText, OkListener listener) {
        confirm(null, message, okText, CANCEL, true, listener::onOk);
    }

    public void showConfirm(String message, boolean cancelable, OkCancelListener listener) {
        confirm(null, message, OK, CANCEL, cancelable, listener);
    }

    public void showMessage(String message) {
        // The empty lambda is a ConfirmListener whose onOk does nothing.
        confirm(null, message, OK, null, true, () -> {
        });
    }

    public void showMessageDialog(String message, boolean cancelable, OkListener listener) {
        confirm(null, message, OK, null, cancelable, listener::onOk);
    }

    /**
     * The user's avatar and nick above the message.
     */
    public void showAvatarConfirmDialog(String avatar, String nick, String message, OkListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // A 60 dp square avatar; at density 2.0 that is 120 px.
        int size = (int) (60 * context.getResources().getDisplayMetrics().density);
        ImageView avatarView = new ImageView(context);
        layout.addView(avatarView, size, size);
        ImageLoadUtils.loadAvatar(avatarView, avatar);
        TextView nickView = new TextView(context);
        nickView.setText(nick);
        layout.addView(nickView);
        // Uses builder rather than confirm so the custom view can be set before create.
        show(builder(null, message, OK, CANCEL, true, listener::onOk).setView(layout).create());
    }

    public void showButtonListDialog(List<ButtonItem> buttons, String cancelText) {
        showButtonListDialog(buttons, cancelText, true);
    }

    public void showButtonListDialog(List<ButtonItem> buttons, String cancelText, boolean cancelable) {
        String[] titles = new String[buttons.size()];
        for (int i = 0; i < titles.length; i++) {
            // Titles keep the list's order, so the tapped index selects the matching ButtonItem.
            titles[i] = buttons.get(i).mTitle;
        }
        // Tapping an item runs that ButtonItem's listener and the AlertDialog then closes itself;
        // the cancel button has no listener and only closes it.
        show(new AlertDialog.Builder(context)
                .setItems(titles, (d, which) -> buttons.get(which).mOnClickListener.onClick())
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .create());
    }

    private void confirm(String title, CharSequence message, String okText, String cancelText, boolean cancelable, ConfirmListener listener) {
        show(builder(title, message, okText, cancelText, cancelable, listener).create());
    }

    private AlertDialog.Builder builder(String title, CharSequence message, String okText, String cancelText,
                                        boolean cancelable, ConfirmListener listener) {
        // Button clicks call the listener and the AlertDialog then closes itself. The cancel
        // listener fires only for back or an outside tap while cancelable, and never for either
        // button or for dismissDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> listener.onOk())
                .setOnCancelListener(d -> listener.onCancel());
        if (cancelText != null) {
            // The cancel button and back both reach onCancel, once for each close, because a
            // button click dismisses the dialog rather than cancelling it.
            builder.setNegativeButton(cancelText, (d, which) -> listener.onCancel());
        }
        return builder;
    }

    private void show(Dialog newDialog) {
        // Dismissing first means two dialogs never stack and the field never loses track of one
        // that is shown.
        dismissDialog();
        dialog = newDialog;
        dialog.show();
    }
}
