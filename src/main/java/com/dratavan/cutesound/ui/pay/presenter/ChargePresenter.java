/*
 * Feeds the charge screen from the user cache and PayModel. loadUserInfo shows the cached login
 * user at once and then the remote wallet balance, and getChargeList loads the products. Results
 * and failure messages go to IChargeView.
 */
package com.dratavan.cutesound.ui.pay.presenter;

import com.dratavan.cutesound.ui.pay.view.IChargeView;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Loads the charge screen's balance and products.
 */
public class ChargePresenter extends PayPresenter<IChargeView> {

    public void loadUserInfo() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // With no cached user this step is skipped, but the wallet still loads.
        if (userInfo != null) {
            getMvpView().setupUserInfo(userInfo);
        }
        payModel.getMyRemoteWalletInfo()
                .compose(bindToLifecycle())
                .subscribe(walletInfo -> getMvpView().setupUserWalletBalance(walletInfo),
                        e -> getMvpView().getUserWalletInfoFail(e.getMessage()));
    }

    public void getChargeList() {
        payModel.getChargeList()
                .compose(bindToLifecycle())
                .subscribe(chargeBeans -> getMvpView().buildChargeList(chargeBeans),
                        e -> getMvpView().getChargeListFail(e.getMessage()));
    }

    public void showChargeOptionsDialog() {
        getMvpView().displayChargeOptionsDialog();
    }
}
