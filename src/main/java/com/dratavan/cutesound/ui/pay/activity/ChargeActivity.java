/*
 * Recharge screen: shows a grid of charge products, lets the user pick one, then offers the
 * payment channels enabled by cached init info. Most channels hand off to PaymentActivity, whose
 * result comes back through onActivityResult. The bank-card path chains a confirm dialog, a
 * bank-card pick stored in UnionPayModel, a password fragment and a PasswordEvent back to this
 * screen, then polls the order result for a few seconds. Wallet balance reaches the screen through
 * the presenter's setupUserWalletBalance and through UpdateWalletInfoEvent, both writing the same
 * label. EventBus delivery works only between onResume and onPause, because that is where this
 * screen registers and unregisters.
 */
package com.dratavan.cutesound.ui.pay.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.pay.ChargeAdapter;
import com.dratavan.cutesound.ui.pay.presenter.ChargePresenter;
import com.dratavan.cutesound.ui.pay.view.IChargeView;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.erban.bank_card.ConfirmPaymentDialog;
import com.dratavan.erban.bank_card.activity.AddBankCardAgreementActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.PaymentActivity;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.bean.PaymentResult;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.factory.CreatePresenter;
import com.dratavan.xchat_android_library.utils.LongParser;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */
@CreatePresenter(ChargePresenter.class)
public class ChargeActivity extends BaseMvpActivity<IChargeView, ChargePresenter> implements IChargeView {

    private static final String TAG = "ChargeActivity";

    // 充值列表
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindString(R.string.activity_title_charge)
    String activityTitle;
    @BindView(R.id.tv_gold)
    TextView mTv_gold;

    /**
     * Created in initViews; its data list is the one that buildChargeList replaces and that the
     * item click listener changes in place.
     */
    private ChargeAdapter mChargeAdapter;

    /**
     * The product every payment option uses. It stays null until buildChargeList finds a 48-priced
     * product or the user taps one; while null, the option dialog and the confirm dialog do
     * nothing.
     */
    private ChargeBean mSelectChargeBean;
    /**
     * Request code checked in onActivityResult; a RESULT_OK answer on it sets isBindPhone and
     * opens ModifyPwdActivity with mode 3.
     */
    private final int BINDCODE_GOLD = 200;
    private boolean isBindPhone;
    /**
     * Holds the payment-result poll. It is cleared after a matching result, and disposed for good
     * in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Launches with a plain intent and no extras; the screen loads everything it needs itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        ButterKnife.bind(this);
        initTitleBar(activityTitle);
        initViews();
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume, so password and wallet events that arrive while
        // paused are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Reloads the user and wallet on every resume, so the balance is refreshed after returning
        // from a payment screen.
        getMvpPresenter().loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A payment poll still running stops with the screen.
        compositeDisposable.dispose();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        mChargeAdapter = new ChargeAdapter();
        mRecyclerView.setAdapter(mChargeAdapter);

        mChargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ChargeBean> chargeBeans = mChargeAdapter.getData();
            if (ListUtils.isListEmpty(chargeBeans)) return;
            mSelectChargeBean = chargeBeans.get(position);
            // Marks only the tapped index as selected; tapping position 2 in a list of 6 leaves
            // indexes 0, 1 and 3 to 5 false.
            for (int i = 0, size = chargeBeans.size(); i < size; i++) {
                chargeBeans.get(i).isSelected = position == i;
            }
            mChargeAdapter.notifyDataSetChanged();
            // 显示充值方式对话框
            getMvpPresenter().showChargeOptionsDialog();
        });
    }

    /**
     * With no network it shows the error state and hides the grid, and fetches nothing. Otherwise
     * the presenter answers later through buildChargeList or getChargeListFail.
     */
    public void loadData() {
        if (!NetworkUtil.isNetAvailable(this)) {
            showNetworkErr();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        showLoading();
        // 加载充值列表
        getMvpPresenter().getChargeList();
        // When the cached user's security mode is 1, the tv_teenager label and the cover view are
        // shown over the screen; any other mode, or no cached user, hides both.
        if (UserModel.get().getCacheLoginUserInfo() != null
                && UserModel.get().getCacheLoginUserInfo().getSecurityMode() == 1) {
            findViewById(R.id.tv_teenager).setVisibility(View.VISIBLE);
            findViewById(R.id.cover).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_teenager).setVisibility(View.GONE);
            findViewById(R.id.cover).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadDate() {
        loadData();
        getMvpPresenter().loadUserInfo();
    }

    @Override
    public void setupUserInfo(UserInfo userInfo) {

    }

    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        Log.i(TAG, "setupUserWalletBalance: " + walletInfo.goldNum);
        // Double.toString always prints a decimal part, so a balance of 100 shows as "100.0".
        mTv_gold.setText(Double.toString(walletInfo.goldNum));
    }

    @Override
    public void getUserWalletInfoFail(String err) {
        toast(err);
    }

    /**
     * An empty or null list shows the no-data state, and the current selection is left unchanged.
     */
    @Override
    public void buildChargeList(List<ChargeBean> chargeBeans) {
        if (chargeBeans != null && chargeBeans.size() > 0) {
            for (int i = 0; i < chargeBeans.size(); i++) {
                ChargeBean chargeBean = chargeBeans.get(i);
                // Every product priced 48 is marked selected. If several match, the last one
                // becomes mSelectChargeBean; if none match, the earlier selection (null at first)
                // stays.
                chargeBean.isSelected = chargeBean.getMoney() == 48;
                if (48 == chargeBean.getMoney()) {
                    mSelectChargeBean = chargeBean;
                }
            }
            mChargeAdapter.setNewData(chargeBeans);
            mRecyclerView.setVisibility(View.VISIBLE);
            hideStatus();
        } else {
            showNoData();
        }
    }

    @Override
    public void getChargeListFail(String err) {
        // The reload state lets the user retry, which goes through onReloadDate.
        toast(err);
        showReload();
    }

    @Override
    public void getChargeOrOrderInfo(String chargeOrOrderInfo) {

    }

    /**
     * Builds up to five options for the selected product and shows them as a button-list dialog
     * with a cancel button.
     */
    @Override
    public void displayChargeOptionsDialog() {
        // 请选择充值方式
        if (mSelectChargeBean == null) return;
        // 微信
        ButtonItem buttonItem1 = new ButtonItem(getString(R.string.charge_webchat), () -> {
            // Each channel opens PaymentActivity with its own channel code and the product id as a
            // string. The answer comes back to onActivityResult.
            PaymentActivity.start(this, "wx", String.valueOf(mSelectChargeBean.chargeProdId));
        });
        // 支付宝
        ButtonItem buttonItem2 = new ButtonItem(getString(R.string.charge_alipay), () -> {
            PaymentActivity.start(this, "alipay", String.valueOf(mSelectChargeBean.chargeProdId));
        });
        // 银行卡
        ButtonItem buttonItem3 = new ButtonItem(getString(R.string.charge_uni), () -> {
            PaymentActivity.start(this, "fast_pay", String.valueOf(mSelectChargeBean.chargeProdId));
        });
        // 跳转到微信小程序支付
        ButtonItem buttonItem4 = new ButtonItem("小程序", () -> {
            // Opens the released mini program from the WeChat SDK, passing the login ticket,
            // product id and uid as query parameters in the page path.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = InitialModel.get().getMiniAppId();
            req.path = "pages/index/index?ticket=" + AuthModel.get().getTicket() + "&chargeProductId=" + mSelectChargeBean.chargeProdId + "&uid=" +
                    AuthModel.get().getCurrentUid();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        });
        ButtonItem buttonItem5 = new ButtonItem("淘宝代充", () -> {
            // The URL goes to the clipboard before the app launch is tried, so it is copied even
            // when the launch fails.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", InitialModel.get().getTbZfUrl());
            if (cmb != null) {
                cmb.setPrimaryClip(clip);
            }
            try {
                // getLaunchIntentForPackage returns null when the package is absent; startActivity
                // then throws, and the catch shows the not-installed toast.
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show("未安装淘宝");
            }
        });

        List<ButtonItem> buttonItems = new ArrayList<>();
        InitInfo cacheInitInfo = InitialModel.get().getCacheInitInfo();
        // 如果有后台数据支持，按照后台数据来按
        if (cacheInitInfo != null) {
            // With init info, each switch adds its option separately, and the fifth option appears
            // only when its URL is non-empty. The dialog can therefore be empty apart from cancel.
            if (cacheInitInfo.isWxZfSwitch()) {
                buttonItems.add(buttonItem1);
            }
            if (cacheInitInfo.isAliZfSwitch()) {
                buttonItems.add(buttonItem2);
            }
            if (cacheInitInfo.isFastZfSwitch()) {
                buttonItems.add(buttonItem3);
            }
            if (cacheInitInfo.isMiniAppZfSwitch()) {
                buttonItems.add(buttonItem4);
            }
            if (!TextUtils.isEmpty(InitialModel.get().getTbZfUrl())) {
                buttonItems.add(buttonItem5);
            }
        } else {
            // Without cached init info the first four options are always offered and the fifth
            // never is.
            buttonItems.add(buttonItem1);
            buttonItems.add(buttonItem2);
            buttonItems.add(buttonItem3);
            buttonItems.add(buttonItem4);
        }
        // 弹出对话框选择充值方式
        getDialogManager().showButtonListDialog(buttonItems, getString(R.string.cancel), false);
    }

    @Override
    public void getChargeOrOrderInfoFail(String err) {
        toast("发起充值失败" + err);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any open dialog is closed first, including the progress dialog shown in onGetPassword,
        // before the result is read.
        getDialogManager().dismissDialog();
        // Results under request code 1000 carry a PaymentResult in the key_pay_result extra; if it
        // is missing, this branch is skipped silently.
        if (requestCode == 1000 && data != null && data.getExtras() != null) {
            PaymentResult paymentResult = data.getParcelableExtra("key_pay_result");
            if (paymentResult != null) {
                // The code comes back as a string and is parsed to an int before the switch.
                int code = LongParser.parseInt(paymentResult.getCode());
                switch (code) {
                    // -101 starts the order-result poll.
                    case -101:
                        // 支付结果
                        queryingPaymentResult();
                        break;
                    // -100 asks for a bank card and confirmation.
                    case -100:
                        // 选择银行卡并确认支付
                        showPaymentConfirmDialog();
                        break;
                    // 10108 offers the real-name page.
                    case 10108:
                        // 需要实名认证
                        getDialogManager().showConfirmDialogWithOkText(getString(R.string.tips_need_to_certification),
                                getString(R.string.go_to_certification), new ConfirmDialog.OkListener() {
                                    @Override
                                    public void onOk() {
                                        CommonWebViewActivity.start(ChargeActivity.this, UriProvider.getMengshengRealNamePage());
                                    }
                                });
                        break;
                    // 30006 offers bank card binding.
                    case 30006:
                        // 需要绑定银行卡
                        getDialogManager().showConfirmDialog(getString(R.string.tips_need_bind_bank_card_first),
                                new ConfirmDialog.OkListener() {
                                    @Override
                                    public void onOk() {
                                        AddBankCardAgreementActivity.start(ChargeActivity.this);
                                    }
                                });
                        break;
                    // Other codes show the server message and send a wallet request with no
                    // callbacks here; the label changes only through setupUserWalletBalance or
                    // onWalletInfoUpdate.
                    default:
                        toast(paymentResult.getMsg());
                        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe();
                }
            }
        }
        // Checked separately from the payment branch, so it runs whatever happened above.
        if (requestCode == BINDCODE_GOLD && resultCode == RESULT_OK) {
            isBindPhone = true;
            ModifyPwdActivity.start(this, 3);
        }
    }

    /**
     * 显示充值确认对话框
     */
    private void showPaymentConfirmDialog() {
        if (mSelectChargeBean == null) return;
        ConfirmPaymentDialog.newInstance(mSelectChargeBean.getMoney(),
                bankCardBean -> {
                    // The chosen card is stored on the shared UnionPayModel before the password is
                    // asked for, so the later fast_pay call can read it.
                    UnionPayModel.getInstance().setSelectedBankInfo(bankCardBean);

                    // Finishing the password entry is expected to post the PasswordEvent handled
                    // in onGetPassword.
                    PassWordFragment.newInstace().show(getSupportFragmentManager(), "PassWordFragment");
                }
        ).show(getSupportFragmentManager(), ConfirmPaymentDialog.class.getName());
    }

    /**
     * Uses the order kept in UnionPayModel; with none, it only closes the dialog.
     */
    private void queryingPaymentResult() {
        final UnionPayOrder unionPayOrder = UnionPayModel.getInstance().getUnionPayOrder();
        if (unionPayOrder == null) {
            getDialogManager().dismissDialog();
            return;
        }
        // 每秒查询一次支付结果
        Observable<ServiceResult> observable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(5L)
                .subscribeOn(Schedulers.io())
                .concatMap(time -> UnionPayModel.getInstance().unionPayResult(unionPayOrder.getOrderNo()).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(serviceResult -> serviceResult.getCode() == 200 || serviceResult.getCode() == 30014);

        // The ticks come at 0 to 4 seconds, and the 5-second window also ends the stream. Only
        // codes 200 or 30014 pass the filter. The first match closes the dialog and clears the
        // container, which stops further queries. If nothing passes, completion shows the
        // delayed-result toast. For example, a 200 on the third query ends the poll at about 2
        // seconds.
        compositeDisposable.add(observable.take(5, TimeUnit.SECONDS)
                .subscribe((ServiceResult serviceResult) -> {
                    getDialogManager().dismissDialog();
                    disposeCompositeDisposable();
                    // A result that passed the filter but is not a success shows the server
                    // message; a success shows a success toast.
                    if (serviceResult != null && !serviceResult.isSuccess()) {
                        toast(serviceResult.getMessage());
                    }else if (serviceResult != null && serviceResult.isSuccess()){
                        toast("支付成功");
                    }
                }, e -> {
                    e.printStackTrace();
                    getDialogManager().dismissDialog();
                    toast(e.getMessage());
                }, () -> {
                    // Reached when no result passes within the window.
                    getDialogManager().dismissDialog();
                    toast(R.string.toast_payment_result_delayed);
                })
        );
    }

    /**
     * The event carries no data; the balance is read from PayModel's current wallet info, and a
     * null wallet leaves the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        WalletInfo currentWalletInfo = PayModel.get().getCurrentWalletInfo();
        if (currentWalletInfo != null) {
            mTv_gold.setText(String.valueOf(currentWalletInfo.getGoldNum()));
        }
    }

    private void disposeCompositeDisposable() {
        // Clearing keeps the container usable for a later poll in the same screen.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * 密码输入完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPassword(PasswordEvent event) {
        // The progress dialog stays up until onActivityResult dismisses it.
        getDialogManager().showProgressDialog(this, "请稍后...", true);
        // Starts the bank-card charge with the password; the card chosen in
        // showPaymentConfirmDialog is held by UnionPayModel.
        PaymentActivity.startToPay(this, "fast_pay", event.getPassword());
    }
}
