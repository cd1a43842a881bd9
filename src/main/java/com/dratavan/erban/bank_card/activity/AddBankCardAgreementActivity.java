/*
 * Declares a screen that has only a static launcher and adds no behaviour to BaseActivity.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * Navigation target: binding a bank card is not in this part of the app.
 */
public class AddBankCardAgreementActivity extends BaseActivity {

    /**
     * Starts it with an explicit intent that carries no extras or flags.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddBankCardAgreementActivity.class));
    }
}
