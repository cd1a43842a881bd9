/*
 * Callbacks the charge screen implements for ChargePresenter: user info, wallet balance, product
 * list and their failures, plus the charge options dialog and charge or order info.
 */
package com.dratavan.cutesound.ui.pay.view;

import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public interface IChargeView {

    void setupUserInfo(UserInfo userInfo);

    void setupUserWalletBalance(WalletInfo walletInfo);

    void getUserWalletInfoFail(String err);

    void buildChargeList(List<ChargeBean> chargeBeans);

    void getChargeListFail(String err);

    void getChargeOrOrderInfo(String chargeOrOrderInfo);

    void displayChargeOptionsDialog();

    void getChargeOrOrderInfoFail(String err);
}
