/*
 * Builds an AlertDialog around a numeric password field. When the positive button is pressed, the
 * text is posted to the default EventBus as a PasswordEvent, so whoever shows this fragment must
 * listen for that event. Nothing is returned to the caller directly.
 */
package com.dratavan.cutesound.ui.widget.password;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the six-digit payment password and posts it as a PasswordEvent.
 */
public class PassWordFragment extends DialogFragment {

    public static PassWordFragment newInstace() {
        return new PassWordFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText password = new EditText(getContext());
        // The input type makes the field numeric with masked input.
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        return new AlertDialog.Builder(getContext())
                .setTitle("请输入支付密码")
                .setView(password)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Shorter input is dropped without notice: the dialog still closes and no
                    // event is posted.
                    if (password.length() == 6) {
                        EventBus.getDefault().post(new PasswordEvent(password.getText().toString()));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
