/*
 * Exercises the charge screen. Products and the gold balance load from StubServer, a product click
 * opens a channel list, and the chosen channel starts PaymentActivity, whose answer is set
 * beforehand through PaymentActivity.answer. pay chains pickProduct for position 2 with
 * deliverPayment, which builds PaymentActivity from the started intent and hands its result back
 * through receiveResult. The answer is static, so unpaid resets it after every test. The other
 * tests cover the teenager cover, the offline case, channel switches from the init info, and the
 * codes that lead to bank card, password and other screens.
 */
package com.dratavan.cutesound.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.erban.bank_card.ConfirmPaymentDialog;
import com.dratavan.stub.PayApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.pay.PaymentActivity;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.user.UserModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    /**
     * Set by open or directly; adapter and fragment read from whichever activity was opened last.
     */
    private ChargeActivity activity;

    @After
    public void unpaid() {
        // Restores the default unpaid answer so a code set by one test never answers the next.
        PaymentActivity.answer("-1", "支付未完成");
    }

    private ChargeActivity open() {
        activity = Robolectric.setupActivity(ChargeActivity.class);
        // Six products is the full list; waiting for it keeps clicks from reaching an empty
        // adapter.
        Wait.until(() -> adapter().getData().size() == 6);
        return activity;
    }

    private ChargeAdapter adapter() {
        return (ChargeAdapter) ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    private List<String> pickProduct(int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Without a measure and layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; 1000 by 2000 leaves room for the first
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The product click opens an AlertDialog listing the channel names, which are read back in
        // order.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> channels = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            channels.add((String) dialog.getListView().getItemAtPosition(i));
        }
        return channels;
    }

    /**
     * Picks a channel for the 48 product, lets the payment stand-in answer and hands its answer back.
     */
    private void pay(String channel, String code) {
        // The answer is set before the payment screen is built, since that screen answers during
        // setup.
        PaymentActivity.answer(code, "支付未完成");
        // Position 2 is the 48 product, as the first test asserts.
        int index = pickProduct(2).indexOf(channel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, 0);
        deliverPayment();
    }

    private void deliverPayment() {
        Intent request = shadowOf(activity).getNextStartedActivity();
        // setup runs the payment screen through its lifecycle so its result is set before it is
        // read.
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, request).setup();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(payment.get()).getResultIntent());
    }

    @Test
    public void chargeShowsProductsGoldAndTeenagerCover() {
        open();
        ChargeBean selected = adapter().getData().get(2);
        assertEquals(48, selected.getMoney());
        assertTrue(selected.isSelected);
        // The starting 1000 gold shows as 1000.0; after StubServer's gold becomes 520, a remote
        // wallet refresh must update the text.
        assertEquals("1000.0", ((TextView) activity.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cover).getVisibility());
        StubServer.get().users.get(100001L).goldNum = 520;
        PayModel.get().getMyRemoteWalletInfo();
        Wait.until(() -> "520.0".equals(((TextView) activity.findViewById(R.id.tv_gold)).getText().toString()));

        // securityMode 1 plus refreshed user info makes a freshly opened screen show the cover.
        StubServer.get().users.get(100001L).securityMode = 1;
        Wait.value(UserModel.get().getUserInfo(100001, true));
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cover).getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkErrorWithoutRequest() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the screen then hides the list and leaves the
        // adapter empty.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(ChargeActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.mRecyclerView).getVisibility());
        assertEquals(0, adapter().getData().size());
        // the balance still loads offline; its answer must not reach the next test's start
        Wait.until(() -> "1000.0".equals(((TextView) activity.findViewById(R.id.tv_gold)).getText().toString()));
    }

    @Test
    public void channelsFollowTheInitSwitches() {
        open();
        assertEquals(List.of("微信支付", "支付宝支付", "银行卡支付", "小程序"), pickProduct(0));
        // Switching the first channel off drops it and setting tbZfUrl appends a fourth; the init
        // call must finish before the list is read again.
        StubServer.get().initInfo.wxZfSwitch = false;
        StubServer.get().initInfo.tbZfUrl = "http://127.0.0.1/tb";
        Wait.value(InitialModel.get().init());
        assertEquals(List.of("支付宝支付", "银行卡支付", "小程序", "淘宝代充"), pickProduct(0));
    }

    @Test
    public void unpaidAnswerToastsAndRefreshesTheWallet() {
        open();
        // The wallet refresh after an unpaid answer picks up this value, so reaching 7 shows the
        // refresh ran.
        StubServer.get().users.get(100001L).goldNum = 7;
        pay("微信支付", "-1");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> PayModel.get().getCurrentWalletInfo().getGoldNum() == 7);
    }

    private DialogFragment fragment(String tag) {
        // Dialog fragments are looked up by tag; ConfirmPaymentDialog is tagged with its class
        // name.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View dialogView(DialogFragment fragment, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Finds views in the dialog window showing the text and returns the first, or null while
        // none is shown yet.
        fragment.getDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    @Test
    public void bankCardPaysWithCardAndPasswordThenPollsTheOrder() {
        open();
        pay("银行卡支付", "-100");
        // Answer -100 leads to ConfirmPaymentDialog; the card row appears only after its content
        // loads, hence the wait on both.
        Wait.until(() -> fragment(ConfirmPaymentDialog.class.getName()) != null
                && dialogView(fragment(ConfirmPaymentDialog.class.getName()), "招商银行") != null);
        dialogView(fragment(ConfirmPaymentDialog.class.getName()), "招商银行").performClick();
        Wait.until(() -> fragment("PassWordFragment") != null);
        AlertDialog password = (AlertDialog) fragment("PassWordFragment").getDialog();
        ((EditText) ((FrameLayout) password.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("123456");
        // The password goes into the EditText inside AlertDialog's custom frame, and the positive
        // button submits it, creating the order.
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Only one order exists at this point, so the first value is that order.
        PayApi.Order order = StubServer.get().pay.orders.values().iterator().next();
        assertEquals(48, order.product.money);
        // Marking the order paid and then delivering answer -101 lets the screen's order poll
        // report success; 1480 is the starting 1000 plus 480 for the 48 product.
        order.status = 1;
        PaymentActivity.answer("-101", "");
        deliverPayment();
        Wait.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1480, StubServer.get().users.get(100001L).goldNum, 0);

        // a second poll in the same screen runs too
        ShadowToast.reset();
        // Posting the password event runs the payment again without the dialogs; the toast was
        // reset, so only a new success toast ends the wait.
        EventBus.getDefault().post(new PasswordEvent("123456"));
        deliverPayment();
        Wait.until(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void certificationAndBankCardCodesOpenTheirScreens() {
        open();
        // Each of these codes shows a dialog whose positive button opens its own screen.
        pay("微信支付", "10108");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.dratavan.cutesound.ui.webview.CommonWebViewActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pay("微信支付", "30006");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.dratavan.erban.bank_card.activity.AddBankCardAgreementActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
