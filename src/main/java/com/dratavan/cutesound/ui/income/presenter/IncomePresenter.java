/*
 * Supplies the income screen's data. It reads the local wallet, checks phone binding with the
 * server and reads the cash whitelist, and reports each result to IIncomeView on the main thread.
 * It reuses payModel from PayPresenter and keeps its own UserMvpModel for the user service. Each
 * stream is bound to the view's lifecycle through bindToLifecycle.
 */
package com.dratavan.cutesound.ui.income.presenter;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.ui.home.me.model.UserMvpModel;
import com.dratavan.cutesound.ui.income.view.IIncomeView;
import com.dratavan.cutesound.ui.pay.presenter.PayPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class IncomePresenter extends PayPresenter<IIncomeView> {

    private UserMvpModel userMvpModel;

    public IncomePresenter() {
        userMvpModel = new UserMvpModel();
    }

    @SuppressLint("CheckResult")
    public void loadWalletInfo() {
        // A null wallet is reported as a failure with a fixed message and never reaches
        // setupUserWalletBalance.
        payModel.getMyLocalWalletInfo()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walletInfo -> {
                    if (walletInfo != null) {
                        getMvpView().setupUserWalletBalance(walletInfo);
                    } else {
                        getMvpView().getUserWalletInfoFail("请求错误");
                    }
                });
    }

    public void handleClick(int id) {
        // The id goes straight back to the view, which chooses where the clicked button leads.
        getMvpView().handleClick(id);
    }

    /**
     * 判断是否绑定手机
     */
    @SuppressLint("CheckResult")
    public void hasBindPhone() {
        userMvpModel.getUserService()
                .isBindPhone(String.valueOf(AuthModel.get().getCurrentUid()))//当前用户的uid
                .compose(RxHelper.handleSchedulers())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("请求成功");
                    }
                    return Single.error(new Throwable(result.getMessage()));
                })
                .compose(bindToLifecycle())
                .doOnError( e -> {
                    // Every error ends in hasBindPhoneFail with a fixed message; the server's own
                    // message is not passed on.
                    getMvpView().hasBindPhoneFail("请求错误");
                })
                .subscribe(s -> {
                    LogUtil.e("hasBindPhone");
                    if (s != null) {
                        getMvpView().hasBindPhone();
                    } else {
                        getMvpView().hasBindPhoneFail("请求错误");
                    }
                });

    }

    public void getCashWhite(){
        payModel.getCashWhite()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cashWhite -> {
                    // Only a true flag is passed to the view; false leads to no view call.
                    if (cashWhite) {
                        getMvpView().setWithdrawal(cashWhite);
                    }
                });
    }

}
