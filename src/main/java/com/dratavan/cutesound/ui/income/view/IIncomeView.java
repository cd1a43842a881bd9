/*
 * Callbacks for the income screen: the wallet balance or its failure, clicks, phone binding
 * results and the withdrawal flag.
 */
package com.dratavan.cutesound.ui.income.view;

import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

public interface IIncomeView {

    void setupUserWalletBalance(WalletInfo walletInfo);

    void getUserWalletInfoFail(String error);

    void handleClick(int id);

    void hasBindPhone();

    void hasBindPhoneFail(String errorMsg);

    void setWithdrawal(boolean cashWhite);
}
