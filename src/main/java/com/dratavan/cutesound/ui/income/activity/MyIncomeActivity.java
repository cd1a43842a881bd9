/*
 * Shows the user's diamond and gem balances and routes the exchange and withdraw buttons. Balances
 * are reloaded through IncomePresenter on every resume and come back through
 * setupUserWalletBalance or getUserWalletInfoFail. Button clicks go to the presenter and straight
 * back to handleClick here, which picks the next screen from the cached login user's phone and
 * payment-password flags. The withdraw path also asks the presenter to check phone binding, and
 * uses isRequest so that only a callback that follows a withdraw click opens a screen.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.dratavan.cutesound.ui.income.presenter.IncomePresenter;
import com.dratavan.cutesound.ui.income.view.IIncomeView;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.withdraw.WithdrawActivity;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.base.factory.CreatePresenter;

import java.util.Locale;

/**
 * 文件描述：我的金币页面
 */
@CreatePresenter(IncomePresenter.class)
public class MyIncomeActivity extends BaseMvpActivity<IIncomeView, IncomePresenter> implements View.OnClickListener, IIncomeView {

    @BindView(R.id.tv_my_income_gem_balance)
    TextView gemBalanceTextView;

    @BindView(R.id.tv_my_income_diamond_balance)
    TextView diamondBalanceTextView;

    @BindView(R.id.btn_my_income_exchange_gold)
    TextView exchangeGoldButton;

    @BindView(R.id.ll_withdrawal)
    LinearLayout llWithdrawal;

    @BindView(R.id.btn_my_income_withdraw)
    TextView withdrawButton;

    @BindString(R.string.my_income)
    String titleContent;

    //是否已经请求了手机判断
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        initTitleBar(titleContent);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen returns to the foreground, so balances changed on a
        // screen opened from here are read again when the user comes back.
        getMvpPresenter().loadWalletInfo();
    }

    private void initViews() {
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setDividerColor(Color.TRANSPARENT);
        mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setActionTextColor(Color.WHITE);
        // The withdrawal block's visibility is read once from the cached user's isCashWhite flag
        // and is not checked again on resume.
        llWithdrawal.setVisibility(UserModel.get().getCacheLoginUserInfo().isCashWhite() ? View.VISIBLE : View.GONE);
        exchangeGoldButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is not handled here: the presenter's handleClick calls back into this view's
        // handleClick with the same id.
        getMvpPresenter().handleClick(v.getId());
    }

    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        // Both amounts are shown with two decimals in the device locale. For example, 12.5 becomes
        // "12.50", or "12,50" in locales that use a decimal comma. The gem text also gets a fixed
        // label in front.
        diamondBalanceTextView.setText(String.format(Locale.getDefault(), "%.2f", walletInfo.diamondNum));
        gemBalanceTextView.setText("我的碎钻余额：" + String.format(Locale.getDefault(), "%.2f", walletInfo.gemNum));
    }

    @Override
    public void getUserWalletInfoFail(String error) {
        toast(error);
        // Only the diamond field is set to "0"; the gem field keeps its current text.
        diamondBalanceTextView.setText("0");
    }

    @Override
    public void handleClick(int id) {
        // Exchange needs both a bound phone and a payment password. With both it opens
        // ExchangeGoldActivity, with only the phone it calls ModifyPwdActivity.start with 3, and
        // with no phone it opens BinderPhoneActivity. Withdraw waits for a server check instead of
        // deciding at once.
        switch (id) {
            //兑换金币
            case R.id.btn_my_income_exchange_gold:
                //这里判断手机号和密码
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone() && UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
                    StatUtil.onEvent("my_coin_exchange_click", "我的金币_兑换金币");
                    startActivity(new Intent(this, ExchangeGoldActivity.class));
                } else if(UserModel.get().getCacheLoginUserInfo().isBindPhone()){
                    ModifyPwdActivity.start(this,3);
                }else
                    startActivity(new Intent(this, BinderPhoneActivity.class));
                break;
            //提现 --> 系统或者手机绑定等等
            case R.id.btn_my_income_withdraw:
                StatUtil.onEvent("my_gift_account_withdraw_click", "我的金币_提现按钮");
                // The flag is set before the request so that the asynchronous hasBindPhone or
                // hasBindPhoneFail callback knows a withdraw click is pending.
                isRequest = true;
                getMvpPresenter().hasBindPhone();
                break;
        }
    }


    @Override
    public void hasBindPhone() {
        // Callbacks with no pending withdraw click are ignored, and the flag is cleared so that
        // one click opens at most one screen.
        if (!isRequest) return;
        isRequest = false;
        // Server success alone does not open WithdrawActivity: the cached phone and
        // payment-password flags must both be set, otherwise the password screen opens.
        if (UserModel.get().getCacheLoginUserInfo().isBindPhone() && UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
            startActivity(new Intent(this, WithdrawActivity.class));
        } else {
            ModifyPwdActivity.start(this,3);
        }
    }

    @Override
    public void hasBindPhoneFail(String errorMsg) {
        if (!isRequest) return;
        // A failed binding check, including a network error, sends the user to the phone-binding
        // screen.
        startActivity(new Intent(this, BinderPhoneActivity.class));
    }

    @Override
    public void setWithdrawal(boolean cashWhite) {

    }
}
