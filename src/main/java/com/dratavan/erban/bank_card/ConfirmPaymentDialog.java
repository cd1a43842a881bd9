/*
 * Shows an alert dialog whose title carries the amount and whose body lists one button per bank
 * card fetched from UnionPayModel. The list arrives asynchronously and fills the layout after the
 * dialog has been built. Tapping a card closes the dialog and passes that card to the listener
 * given to newInstance.
 */
package com.dratavan.erban.bank_card;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;

/**
 * Confirms a bank-card payment of the given money: the user picks one of the cards bound on the
 * server.
 */
public class ConfirmPaymentDialog extends DialogFragment {

    public interface OnBankCardSelectedListener {
        void onBankCardSelected(BankCardBean bankCard);
    }

    /**
     * Both fields are set only by newInstance, so create the dialog through it; otherwise money
     * reads 0 and listener is null.
     */
    private int money;
    private OnBankCardSelectedListener listener;

    public static ConfirmPaymentDialog newInstance(int money, OnBankCardSelectedListener listener) {
        ConfirmPaymentDialog dialog = new ConfirmPaymentDialog();
        dialog.money = money;
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout cards = new LinearLayout(getContext());
        cards.setOrientation(LinearLayout.VERTICAL);
        // The buttons are added when the card list arrives. On error only the stack trace is
        // printed and the body stays empty, leaving just the cancel button.
        UnionPayModel.getInstance().getBankCards().subscribe(bankCards -> {
            for (BankCardBean bankCard : bankCards) {
                Button button = new Button(getContext());
                button.setText(bankCard.bankName + " " + bankCard.cardNo);
                button.setOnClickListener(v -> {
                    // Dismissing first closes the picker before control passes to the listener.
                    dismiss();
                    listener.onBankCardSelected(bankCard);
                });
                cards.addView(button);
            }
        }, Throwable::printStackTrace);
        return new AlertDialog.Builder(getContext())
                .setTitle("确认支付" + money + "元")
                .setView(cards)
                .setNegativeButton("取消", null)
                .create();
    }
}
