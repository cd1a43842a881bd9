/*
 * Drives the income screen under Robolectric against StubServer's user 100001. A test edits that
 * user's fields, refreshes the cached data through UserModel or PayModel, then opens
 * MyIncomeActivity and reads its views or the screen it starts. open always refreshes the user
 * info first, so a field change only shows on screens opened after it. That is why the second test
 * reopens the activity after each change. clickAndNext clicks a view and returns the short class
 * name of the activity the click started.
 */
package com.dratavan.cutesound.ui.income;

import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.user.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {

    /**
     * Shared handle to user 100001; assigning its fields changes what later refreshes return.
     */
    private final StubServer.User user = StubServer.get().users.get(100001L);

    private MyIncomeActivity open() {
        Wait.value(UserModel.get().getUserInfo(100001, true));
        return Robolectric.setupActivity(MyIncomeActivity.class);
    }

    private String clickAndNext(MyIncomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The start can come after async work, so wait until some activity was started, then
        // consume it so the next call sees only its own start.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getShortClassName gives the name relative to the package, so the expected values begin
        // with a dot, e.g. ".ui.withdraw.WithdrawActivity".
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void walletOpensIncomeWithBalances() {
        SettingActivity me = Robolectric.setupActivity(SettingActivity.class);
        Navigator.openWallet(me);
        assertEquals(MyIncomeActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        user.diamondNum = 12.5;
        user.gemNum = 3;
        user.cashWhite = true;
        // The wallet is fetched before opening so the screen shows the balances set above; 12.5 is
        // expected as "12.50" and 3 as "3.00", two decimals each.
        Wait.value(PayModel.get().getWalletInfo(100001));
        MyIncomeActivity activity = open();
        Wait.until(() -> "12.50".equals(((TextView) activity.findViewById(R.id.tv_my_income_diamond_balance)).getText().toString()));
        assertEquals("我的碎钻余额：3.00", ((TextView) activity.findViewById(R.id.tv_my_income_gem_balance)).getText().toString());
        // The withdrawal row is shown because cashWhite was set true; with the default value the
        // next test expects GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_withdrawal).getVisibility());
    }

    @Test
    public void exchangeAndWithdrawGoByPhoneAndPassword() {
        MyIncomeActivity activity = open();
        // Both buttons pass the same gate: with no bound phone they lead to phone binding, with a
        // phone but no payment password to the password screen, and only with both flags to
        // exchange and withdraw.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_withdrawal).getVisibility());
        assertEquals(".ui.login.BinderPhoneActivity", clickAndNext(activity, R.id.btn_my_income_exchange_gold));
        assertEquals(".ui.login.BinderPhoneActivity", clickAndNext(activity, R.id.btn_my_income_withdraw));
        user.bindPhone = true;
        activity = open();
        assertEquals(".ui.setting.ModifyPwdActivity", clickAndNext(activity, R.id.btn_my_income_exchange_gold));
        assertEquals(".ui.setting.ModifyPwdActivity", clickAndNext(activity, R.id.btn_my_income_withdraw));
        user.bindPaymentPwd = true;
        activity = open();
        assertEquals(".ui.exchange.gold.activity.ExchangeGoldActivity", clickAndNext(activity, R.id.btn_my_income_exchange_gold));
        assertEquals(".ui.withdraw.WithdrawActivity", clickAndNext(activity, R.id.btn_my_income_withdraw));
    }
}
