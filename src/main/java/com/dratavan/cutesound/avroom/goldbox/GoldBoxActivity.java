/*
 * Runs the box-opening screen as a full-screen, transparent bottom-sheet dialog for one box type.
 * onCreate inflates and binds the layout, subscribes to bus and room events, then loads key info,
 * the draw-notice marquee and crit-event state. onStart fetches the period event and the remaining
 * open count each time the dialog starts. The open buttons call openBox, which checks
 * availableCount, asks BoxModel to open, updates keys, spent gold and the count, and shows the
 * result dialog, after the egg animation when animations are on. Timers and event subscriptions
 * are held in Disposable fields that dismiss releases.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.widget.GoldBoxCountDownProgressBar;
import com.dratavan.cutesound.binding.GoldBoxBinding;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.utils.rx.LoadingTransformer;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.BoxCatActAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.annotation.LayoutId;
import com.dratavan.xchat_android_library.rxbus.RxEventBus;
import com.dratavan.xchat_android_library.utils.DrawClickUtil;
import com.dratavan.xchat_android_library.utils.TimeFormatUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.wheelsurf.adapter.MarqueeMessageAdapter;
import com.mellador.siyu.wheelsurf.event.ShowBaoEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@LayoutId(layout = R.layout.activity_gold_box)
public class GoldBoxActivity extends BottomSheetDialog {

    @BindView(R.id.iv_box)
    ImageView ivBox;
    @BindView(R.id.layout_text_hint)
    LinearLayout llKeyHint;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.layout_count_down)
    LinearLayout llCountDown;
    @BindView(R.id.progress_bar_count_down)
    GoldBoxCountDownProgressBar countDownProgressBar;
    private GoldBoxBinding binding;
    @BindView(R.id.tv_key_price_tips)
    TextView tvKeyPriceTips;
    @BindView(R.id.ll_key_num_hint)
    LinearLayout llKeyNumHint;
    @BindView(R.id.tv_key_num)
    TextView tvKeyNum;
    @BindView(R.id.tv_coin)
    ImageView tvCoin;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.iv_box_crit)
    ImageView ivBoxCrit;
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.stv_recharge)
    TextView stvRecharge;
    @BindView(R.id.root_view)
    ConstraintLayout rootView;
    /**
     * Default shown in the price tip until getKeyInfo in loadData replaces it with the server
     * value.
     */
    private int keyPrice = 20;
    /**
     * Chooses the images, SVGA assets and BoxModel calls, and which available count onStart reads;
     * 1 and 2 are the only values checked.
     */
    private int boxType = 1;
    private SVGAParser svgaParser;
    private int remainKeyNum;
    /**
     * Starts at 0, so openBox refuses every request until a count arrives from onStart or from an
     * open result.
     */
    private int availableCount = 0;
    private boolean periodActive;
    /**
     * Stock shown beside the lucky-gift image; set by updateActInfo, then decremented locally on
     * each room event with code 65 rather than refetched.
     */
    private int actStock;
    private Context context;
    /**
     * Running total of gold spent during the period event: seeded by updateActInfo, then each open
     * result adds its spendGold before the text is refreshed.
     */
    private long useGoldNum;
    /**
     * Created in loadData, registered in onStart and unregistered in onStop, so loadData must have
     * run before the dialog starts.
     */
    private BroadcastReceiver autoOpenFailedReceiver;
    private Disposable countDownDisposable;
    private Disposable periodDisposable;
    private CompositeDisposable eventDisposables = new CompositeDisposable();
    /**
     * Created on the first successful open and reused afterwards, refilled with the new prize list
     * each time.
     */
    private BoxResultDialog resultDialog;
    @BindView(R.id.cb_not_show)
    CheckBox cbNotShow;
    /**
     * When true the checkbox is hidden and openBox passes false as its third argument whatever the
     * checkbox state.
     */
    private boolean fromFindPage;

    public GoldBoxActivity(@NonNull Context context, int boxType) {
        super(context);
        this.context = context;
        this.boxType = boxType;
        fromFindPage = false;
    }

    /**
     * Leaves boxType at the field default of 1.
     */
    public GoldBoxActivity(@NonNull Context context, boolean fromFindPage) {
        super(context);
        this.fromFindPage = fromFindPage;
        this.context = context;
    }

    // boxType 1:普通蛋 2：钻石蛋
    public GoldBoxActivity(@NonNull Context context, boolean fromFindPage, int boxType) {
        super(context);
        this.context = context;
        this.fromFindPage = fromFindPage;
        this.boxType = boxType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is already fully transparent (alpha 0) when the
        // sheet is built; the dim is cleared further down.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_gold_box, null);
        // Inflated with a null parent, so getRootView is the inflated view itself; the same view
        // is then bound by data binding and by ButterKnife.
        setContentView(view.getRootView());
        binding = DataBindingUtil.bind(view);

        // 设置窗口背景点击事件
        getWindow().getDecorView().setOnClickListener(v -> {
            dismiss();
        });

        // Must run before any @BindView field is read, such as cbNotShow just below and the views
        // loadData updates.
        ButterKnife.bind(this, view.getRootView());

        binding.setBoxType(boxType);

        if (fromFindPage) {
            cbNotShow.setVisibility(View.GONE);
        }

        if (fromFindPage) {
            StatUtil.onEvent("find_box", "宝箱_发现页宝箱按钮");
        } else {
            StatUtil.onEvent("room_box", "宝箱_房间内宝箱按钮");
        }

        // Subscriptions start before the data loads, so open results and room events that arrive
        // while loading still update the screen.
        observeEvents();


        loadData();
        // Hidden first; loadCritActInfo makes it visible again only when the crit event reports
        // status 2.
        llCountDown.setVisibility(View.INVISIBLE);
        loadCritActInfo();

        // 确保视图完全展开
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            // The automatic peek height. setupBottomSheet, called later in onCreate,
            // overrides it with a fixed value.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 设置对话框大小和位置以全屏显示
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // MATCH_PARENT in both directions, together with the zero decor padding below, lets the
        // transparent sheet cover the whole screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.horizontalMargin = 0;
        getWindow().setAttributes(layoutParams);

        getWindow().setDimAmount(0f); // 设置背景透明

        // 确保内容填充整个屏幕
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        
        // 设置BottomSheetDialog的行为
        setupBottomSheet();
    }
    
    /**
     * Runs last in onCreate, so its fixed 1000dp peek height, converted to pixels, replaces the
     * automatic value set earlier.
     */
    private void setupBottomSheet() {
        // 获取BottomSheetDialog的容器
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // 设置BottomSheetBehavior的peek height为1000dp
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000));
        }
    }

    @SuppressLint("CheckResult")
    protected void loadData() {
        // The parser is reused by playEggAnimation, so loadData has to run before any open.
        svgaParser = new SVGAParser(getContext());
        binding.boxImage.setImageResource(boxType == 1 ? R.drawable.img_egg : R.drawable.img_gold_egg);
        // Key info arrives asynchronously; keyPrice is stored before updateKeyNum so any price tip
        // it formats uses the new value.
        BoxModel.get().getKeyInfo(boxType)
                .compose(new LoadingTransformer<>())
                .subscribe(keyInfo -> {
                    this.keyPrice = keyInfo.getKeyPrice();
                    updateKeyNum(keyInfo.getKeyNum());
                });
        BoxModel.get().getDrawNotice(boxType)
                .subscribe(boxDrawNotices -> {
                    MarqueeMessageAdapter adapter = new MarqueeMessageAdapter(getContext(), boxDrawNotices);
                    binding.marqueeView.setAdapter(adapter);
                    binding.marqueeView.start();
                });

        // 自动开启宝箱失败的广播接收器
        autoOpenFailedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the action string is checked; on a match the open service is started again
                // and the open button background is reset for the current box type.
                if (context != null && intent != null && intent.getAction() != null) {
                    if (intent.getAction().equals("ACTION_AUTO_OPEN_BOX_FAILED")) {
                        OpenBoxService.start(context);
                        // 更新UI状态
                        tvOpen.setBackgroundResource(boxType == 1 ? R.drawable.box_open_bg : R.drawable.box_jewel_open_bg);
                    }
                }
            }
        };

        svgaParser.decodeFromAssets("SVGA/egg_light.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                binding.lightAnimView.setImageDrawable(drawable);
                binding.lightAnimView.startAnimation();
            }
        });

        // Sets the animation label and icon from BoxModel's current flag when the dialog opens.
        updateAnimToggle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver comes from loadData in onCreate, which the dialog runs before onStart.
        LocalBroadcastManager.getInstance(context).registerReceiver(autoOpenFailedReceiver, new IntentFilter("ACTION_AUTO_OPEN_BOX_FAILED"));
        // Refetched on each start, so the period event and the remaining count follow the server
        // every time the dialog is shown; only types 1 and 2 update the count.
        BoxModel.get().getBoxAct(boxType)
                .subscribe(boxActInfo -> {
                    if (boxActInfo != null) {
                        updateActInfo(boxActInfo.getOpenBoxPeriodAct());
                        if (boxType == 1) {
                            updateAvailableCount(boxActInfo.getOpenNormalAvailableNum());
                        } else if (boxType == 2) {
                            updateAvailableCount(boxActInfo.getOpenDiamondAvailableNum());
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(autoOpenFailedReceiver);
    }

    private void updateAvailableCount(int availableCount) {
        this.availableCount = availableCount;
        binding.availableCountText.setText(String.valueOf(availableCount));

        // 已达今日上限且剩余次数为0时提示用户
        if (OpenBoxService.dailyLimitReached && availableCount == 0) {
            // Shown only when the static dailyLimitReached flag on OpenBoxService is set and this
            // box has no opens left.
            ToastUtils.show("已超出今日上限，请明日再来~");
            tvOpen.setBackgroundResource(boxType == 1 ? R.drawable.box_open_bg : R.drawable.box_jewel_open_bg);
        }
    }

    private void updateActInfo(BoxActInfo.OpenBoxPeriodActBean openBoxPeriodAct) {
        // A null bean leaves any running timer and the visible event views unchanged.
        if (openBoxPeriodAct == null) {
            return;
        }
        // Disposing the old timer first keeps a single countdown writing to catTimeText.
        if (periodDisposable != null) {
            periodDisposable.dispose();
        }
        periodActive = true;
        actStock = openBoxPeriodAct.getActStock();
        useGoldNum = openBoxPeriodAct.getUseGoldNum();
        binding.miaoLayout.setVisibility(View.VISIBLE);
        binding.spendGoldLayout.setVisibility(View.VISIBLE);

        ImageLoadUtils.loadAvatar(getContext(), openBoxPeriodAct.getPrizeImg(), binding.catImage);
        binding.catNumText.setText("x" + openBoxPeriodAct.getActStock());
        binding.spendGoldText.setText("当前已消耗" + openBoxPeriodAct.getUseGoldNum() + "金币");
        binding.catTimeText.setVisibility(View.VISIBLE);
        // Ticks every second from 0 and stops after overTime/1000 ticks; each tick shows overTime
        // plus 3600*16*1000 ms minus the elapsed seconds, formatted HH:mm:ss. Example: overTime
        // 90000 gives 90 ticks, tick 0 shows overTime plus that offset and tick 1 shows 1000 ms
        // less. doFinally hides the text on completion or dispose.
        periodDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(openBoxPeriodAct.getOverTime() / 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    binding.catTimeText.setVisibility(View.GONE);
                })
                .flatMap(aLong -> Observable.just(openBoxPeriodAct.getOverTime() + 3600 * 16 * 1000 - aLong * 1000))
                .subscribe(aLong -> {
                    binding.catTimeText.setText("幸运礼物出没时间还有" + TimeFormatUtil.format(aLong, "HH:mm:ss"));
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * One handler for every listed id; an id outside the switch does nothing.
     */
    @OnClick({R.id.fl_root, R.id.tv_open, R.id.stv_rank, R.id.tv_key_price_tips, R.id.iv_help, R.id.rb_open_once, R.id.rb_open_ten, R.id.rb_open_hundred, R.id.stv_record, R.id.stv_help, R.id.stv_jackpot, R.id.iv_anim, R.id.stv_recharge, R.id.ib_close, R.id.iv_bag, R.id.tv_bag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_root:
                dismiss();
                break;
            case R.id.ib_close:
                // Goes through onBackPressed, whose override here only calls the dialog's default.
                onBackPressed();
                break;
            case R.id.iv_anim:
                // The flag lives in the BoxModel singleton, so the choice carries over to later
                // opens; the label is then redrawn from it.
                BoxModel.get().setAnimOpen(!BoxModel.get().isAnimOpen());
                updateAnimToggle();
                break;
            case R.id.tv_bag:
            case R.id.iv_bag:
                EventBus.getDefault().post(new ShowBaoEvent());
                break;
            case R.id.stv_recharge:
                // Opens DecorationStoreActivity for the current user; ChargeActivity is reached
                // only through openCharge.
                DecorationStoreActivity.start(getContext(),AuthModel.get().getCurrentUid());
                break;
            case R.id.stv_rank:
                // A tap is dropped when isFastClick(500L) returns true, so repeated taps do not
                // open the page twice.
                if (DrawClickUtil.isFastClick(500L)) {
                    return;
                }
                CommonWebViewActivity.start(getContext(), UriProvider.JAVA_WEB_URL + "/cool/modules/newh5pages/index.html?htmlType=4");
                break;
            case R.id.iv_help:
                new RuleDialog(context).show();
                break;
            case R.id.rb_open_once: {
                openBox(1);
                break;
            }
            case R.id.rb_open_ten: {
                openBox(10);
                break;
            }
            case R.id.rb_open_hundred: {
                openBox(100);
                break;
            }
            case R.id.stv_record: {
                new BoxRecordDialog(context).show();
                break;
            }
            case R.id.stv_help: {
                new BoxHelpDialog(context).showDialog();
                break;
            }
            case R.id.stv_jackpot: {
                new JackpotDialog(context, boxType).showDialog();
                break;
            }
            default:
                break;
        }
    }

    private void updateAnimToggle() {
        if (BoxModel.get().isAnimOpen()) {
            binding.animText.setText("动画开");
            binding.animImage.setImageResource(R.drawable.ic_animation_open);
        } else {
            binding.animText.setText("动画关");
            binding.animImage.setImageResource(R.drawable.ic_animation_closed);
        }
    }

    @SuppressLint("CheckResult")
    private void openBox(int openCount) {
        // Checked locally before any request. Example: availableCount 5 with openCount 10 shows
        // the "not enough remaining" toast; availableCount 0 shows the daily-limit toast instead.
        if (availableCount == 0) {
            ToastUtils.show("已超出今日上限，请明日再来~");
            return;
        } else if (availableCount < openCount) {
            ToastUtils.show("剩余次数不足，请选择其他档位");
            return;
        }
        // Third argument is true only when not opened from the find page and the checkbox is
        // unchecked.
        BoxModel.get().openBox(boxType, openCount, !fromFindPage && !cbNotShow.isChecked())
                .doOnError(throwable -> {
                    if (throwable instanceof BalanceNotEnoughExeption) {
                        showInsufficientBalance();
                    } else {
                        ToastUtils.show(throwable.getMessage());
                    }
                })
                .subscribe(result -> {
                    handlePrizes(result.getPrizeItemList());
                    RxEventBus.get().post(new PrizeRecordChangedEvent());
                    // Prizes are set before either branch, so the dialog already holds them when
                    // the animation's onFinished shows it.
                    if (resultDialog == null) {
                        resultDialog = new BoxResultDialog(getContext());
                    }
                    resultDialog.setPrizes(result.getPrizeItemList());
                    if (BoxModel.get().isAnimOpen()) {
                        playEggAnimation();
                    } else {
                        resultDialog.showDialog();
                    }

                    updateKeyNum(result.getRemainKeyNum());
                    // The += inside the concatenation also updates the useGoldNum field. Example:
                    // 200 spent plus spendGold 20 shows 220 and stores 220.
                    binding.spendGoldText.setText("当前已消耗" + (useGoldNum += result.getSpendGold()) + "金币");
                    // May raise the daily-limit toast when the new count is 0 and the service flag
                    // is set.
                    updateAvailableCount(result.getBoxAvailableNum());
                });
    }

    private void playEggAnimation() {
        // Decoded anew on every open, using the parser created in loadData.
        svgaParser.decodeFromAssets(boxType == 1 ? "SVGA/nomarl_egg.svga" : "SVGA/gold_egg.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                binding.boxImage.setImageDrawable(drawable);
                // One loop only, so onFinished fires once: it restores the static egg image and
                // shows resultDialog, which openBox set before calling this.
                binding.boxImage.setLoops(1);
                binding.boxImage.startAnimation();
                binding.boxImage.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        binding.boxImage.setImageResource(boxType == 1 ? R.drawable.img_egg : R.drawable.img_gold_egg);
                        resultDialog.showDialog();
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onRepeat() {

                    }
                });
            }
        });
    }

    private void showInsufficientBalance() {
        new ConfirmDialog(context).showConfirm("余额不足，请充值", true, new GoldBoxConfirmListener(this));
    }

    /**
     * Package-visible and not called within this class.
     */
    final void openCharge() {
        ChargeActivity.start(getContext());
    }

    /**
     * keyNum above 0 shows the count and hides the price tip; otherwise the price tip shows.
     * Example: 3 shows "3"; -1 hides the count and fills the tip with keyPrice. The value is kept
     * in remainKeyNum either way.
     */
    private void updateKeyNum(int keyNum) {
        llKeyNumHint.setVisibility(keyNum > 0 ? View.VISIBLE : View.GONE);
        tvKeyPriceTips.setVisibility(keyNum > 0 ? View.GONE : View.VISIBLE);
        if (keyNum >= 0) {
            tvKeyNum.setText(keyNum + "");
        } else {
            tvKeyPriceTips.setText(getContext().getString(R.string.a_key_of_price_tips, keyPrice));
        }
        remainKeyNum = keyNum;
    }

    @SuppressLint("CheckResult")
    private void observeEvents() {
        // Any open result posted on the bus gets the same key, gold and count updates as openBox,
        // and the box images are reset to their first frame; the subscription sits in
        // eventDisposables so dismiss ends it.
        eventDisposables.add(RxEventBus.get().ofType(OpenBoxResult.class)
                .subscribe(result -> {
                    ivBox.setImageResource(boxType == 1 ? R.drawable.box_anim_00 : R.drawable.box_jewel_anim_00);
                    ivBoxCrit.setImageResource(R.drawable.box_baoji_anim_00);
                    handlePrizes(result.getPrizeItemList());
                    updateKeyNum(result.getRemainKeyNum());
                    binding.spendGoldText.setText("当前已消耗" + (useGoldNum += result.getSpendGold()) + "金币");
                    updateAvailableCount(result.getBoxAvailableNum());
                }));
        // Room events are dispatched by numeric code, and codes not listed are ignored.
        eventDisposables.add(IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe(roomEvent -> {
                    if (roomEvent == null) {
                        return;
                    }
                    switch (roomEvent.getEvent()) {
                        case 63:
                            // Type 2 ignores this event; other types take the act bean from the
                            // message attachment, which must be a BoxCatActAttachment for the cast
                            // to succeed.
                            if (boxType == 2) {
                                return;
                            }
                            updateActInfo(((BoxCatActAttachment) roomEvent.getChatRoomMessage().getAttachment()).actBean);
                            break;
                        case 64:
                            // Hides all period-event views; periodDisposable is not touched here.
                            periodActive = false;
                            binding.miaoLayout.setVisibility(View.GONE);
                            binding.spendGoldLayout.setVisibility(View.GONE);
                            binding.catTimeText.setVisibility(View.GONE);
                            break;
                        case 65:
                            // Pre-decrement, so the stored actStock and the shown text stay equal.
                            // Example: stock 5 becomes 4 and shows "x4".
                            binding.catNumText.setText("x" + (--actStock));
                            break;
                        case 60:
                            // Refetches crit state from the server instead of reading the event
                            // payload.
                            loadCritActInfo();
                            break;
                        case 61:
                            llCountDown.setVisibility(View.INVISIBLE);
                            break;
                        case 62:
                            llCountDown.setVisibility(View.INVISIBLE);
                            break;
                        case 50:
                            // Places a wrap-content gift view centred horizontally, with its
                            // bottom aligned to the box image and 30dp above that edge.
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                            );
                            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                            layoutParams.bottomToBottom = R.id.iv_box;
                            layoutParams.setMargins(0, 0, 0, UIUtil.dip2px(getContext(), 30));
                            View giftView = LayoutInflater.from(getContext()).inflate(R.layout.layout_whole_gift, null);
                            giftView.setLayoutParams(layoutParams);
                            rootView.addView(giftView);
                            // post defers the call until the newly added view has been laid out,
                            // then passes it, its background image and the record button to
                            // WholeGiftAnimator.
                            giftView.post(() -> {
                                WholeGiftAnimator.play(
                                        giftView,
                                        giftView.findViewById(R.id.iv_whole_gift_bg),
                                        binding.recordButton
                                );
                            });
                            break;
                        case 20:
                            dismiss();
                            break;
                    }
                }));
    }

    private void loadCritActInfo() {
        BoxModel.get().getBoxCritActInfo()
                .subscribe(new SingleObserver<BoxCritActInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(BoxCritActInfo info) {
                        showCritActInfo(info);
                    }

                    public void showCritActInfo(BoxCritActInfo boxCritActInfo) {//判断是否开启暴击活动
                        // Only status 2 shows the countdown; null, any other status or an error
                        // hides it.
                        if (boxCritActInfo != null && boxCritActInfo.getStatus() == 2) {
                            llCountDown.setVisibility(View.VISIBLE);
                            long totalTime = boxCritActInfo.getTotalTime();
                            long alreadyStartedTime = boxCritActInfo.getAlreadyStartedTime();
                            // The bar is primed with the total and elapsed time, and the ticker
                            // gets their difference; a difference of 0 or less starts no ticker.
                            countDownProgressBar.initProgress(totalTime, alreadyStartedTime);
                            startCountDown(totalTime - alreadyStartedTime);
                        } else {
                            llCountDown.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        llCountDown.setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void startCountDown(long remainTime) {
        if (remainTime > 0) {//有剩余的暴击秒数
            // Disposing first keeps a single ticker when crit info is reloaded by room event 60.
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
            }
            // No initial delay, so the first tick already advances. Each tick adds 1 to the bar's
            // progress and shows max minus progress as seconds left. Example: max 300 and progress
            // 100 give progress 101 and 199 seconds on the first tick. Once progress reaches max
            // the view hides and the ticker disposes itself.
            countDownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)//每一秒走一次
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        countDownProgressBar.setDurProgress(countDownProgressBar.getDurProgress() + 1);
                        long secondsLeft = (long) (countDownProgressBar.getMaxProgress() - countDownProgressBar.getDurProgress());
                        tvCountDown.setText(formatCountDown(secondsLeft));
                        if (countDownProgressBar.getDurProgress() >= countDownProgressBar.getMaxProgress()) {
                            llCountDown.setVisibility(View.INVISIBLE);
                            countDownDisposable.dispose();
                        }
                    })
                    .doOnComplete(() -> {
                        if (countDownDisposable != null) {
                            countDownDisposable.dispose();
                        }
                    })
                    .subscribe();
        } else {
            // 剩余秒数为0或负值
            if (countDownDisposable != null) {
                countDownDisposable.dispose();
            }
        }
    }

    /**
     * Splits whole seconds into minutes and seconds. Example: 199 gives 3 and 19.
     */
    private String formatCountDown(long count) {
        long min = count / 60;
        long ss = count % 60;
        return "暴击倒计时：" + (int) min + "分" + (int) ss + "秒";
    }

    private void handlePrizes(List<PrizeInfo> prizeItems) {
    }

    /**
     * Stops the crit countdown, the lucky-gift timer and the bus and room event subscriptions.
     */
    @Override
    public void dismiss() {
        // Reached from background taps, the fl_root button and room event 20, so every route that
        // closes the dialog this way releases the timers and subscriptions.
        super.dismiss();

        // 关闭对话框时停止倒计时
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        if (periodDisposable != null) {
            periodDisposable.dispose();
        }
        eventDisposables.dispose();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
