/*
 * Runs the prize wheel screen in a bottom sheet, showing the wheel, gold balance, remaining turns,
 * a draw notice marquee and a magic value with its countdown. init starts the loads and
 * subscriptions, keeping their Disposables in one CompositeDisposable, and registers with
 * EventBus. dismiss disposes that composite and unregisters. A spin runs through onRotateBefore,
 * which checks remaining turns, then startSpin and requestSpin; the draw result turns the wheel to
 * the first prize, and onRotateEnd shows the full prize list. Turn table data from the model and
 * from room events feeds updateMagic, which can start a countdown that keeps magic mode on until
 * it ends.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.base.BaseBindingBtsDialog;
import com.dratavan.cutesound.binding.ActivityWheelSurfBinding;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTurnTableAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.dratavan.xchat_android_core.room.bean.TurnTableAct;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfPrizeInfoBean;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfResultBean;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.adapter.MarqueeMessageAdapter;
import com.mellador.siyu.wheelsurf.event.ShowBaoEvent;
import com.mellador.siyu.wheelsurf.util.BitmapUtils;
import com.mellador.siyu.wheelsurf.util.CountFormatter;
import com.mellador.siyu.wheelsurf.util.TimeFormatter;
import com.mellador.siyu.wheelsurf.view.PrizeWheelRealView;
import com.mellador.siyu.wheelsurf.view.RotateListener;
import com.mellador.siyu.wheelsurf.viewmodel.WheelSurfViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentLayout(R.layout.dk)
public class WheelSurfDialog extends BaseBindingBtsDialog<ActivityWheelSurfBinding> implements View.OnClickListener {

    /**
     * Set true by onRotateStart and false by onRotateEnd.
     */
    private boolean rotating;
    /**
     * 神秘值是否获得
     */
    private boolean magicActive = false;
    private boolean wasMagicActive = false;


    /**
     * Guards startCountdown. It is true from the start of a countdown until the last line of its
     * doAfterTerminate block, and while it is true updateMagic leaves the value text and the timer
     * alone.
     */
    private volatile boolean countingDown = false;

    private Context context;
    /**
     * Set from each successful draw result and passed to the prize list dialog when the wheel
     * stops; null until the first draw succeeds.
     */
    private List<WheelSurfPrizeInfoBean> prizeList;
    private WheelSurfViewModel model;

    /**
     * Passed to model.loadPrizes when initWheel runs; startMagic and stopMagic switch it between
     * the two view model constants.
     */
    private int poolType = WheelSurfViewModel.POOL_TYPE_ID;


    private FragmentManager fragmentManager;
    /**
     * Holds the subscriptions this dialog keeps. Once dismiss disposes it, anything added later is
     * disposed at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Number of spins chosen in the radio group, 1 by default; onRotateBefore compares it with
     * turnAvailable.
     */
    private int spinCount = 1;
    /**
     * Remaining turns, set by loadTurnAvailable and by each draw result; 0 until one of them
     * arrives.
     */
    private int turnAvailable = 0;

    public WheelSurfDialog(Context context, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.fragmentManager = fragmentManager;
        model = new WheelSurfViewModel();
    }

    @Override
    protected void init() {
        setupBottomSheet();
        loadPrizeWheel();
        initWheel();
        observeTurnTable();
        playMagicMaxAnim();
        refreshGoldNum();
        observeRoomEvents();
        loadTurnAvailable();

        // 点击事件
        mBinding.setVariable(7, this);

        // Each option sets spinCount and the cost text at 20 gold per spin: 1 spin for 20, 10 for
        // 200, 100 for 2000. startSpin maps the same ids to draw counts, so the two switches must
        // change together.
        mBinding.rgCount.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.a9t:
                    spinCount = 100;
                    mBinding.tvCost.setText(String.format("消耗%d金币，获得%d次转盘机会", 2000, 100));
                    break;
                case R.id.a9u:
                    spinCount = 1;
                    mBinding.tvCost.setText(String.format("消耗%d金币，获得%d次转盘机会", 20, 1));
                    break;
                case R.id.a9v:
                    spinCount = 10;
                    mBinding.tvCost.setText(String.format("消耗%d金币，获得%d次转盘机会", 200, 10));
                    break;
                default:
                    break;

            }
        });

        // Registered so that onGetWalletInfoEvent receives wallet updates; dismiss unregisters it.
        EventBus.getDefault().register(this);
    }

    private void loadTurnAvailable() {
        // Reads the remaining turns once at start; a null BoxActInfo leaves the count at 0.
        Disposable disposable = BoxModel.get()
                .getBoxAct(1)
                .subscribe((BoxActInfo boxActInfo) -> {
                    if (boxActInfo != null) {
                        TurnTableAct turnTableAct = boxActInfo.getTurnTableAct();
                        setTurnAvailable(turnTableAct.turnAvailableNum);
                    }
                });
        disposables.add(disposable);
    }

    private void setTurnAvailable(int turnAvailableNum) {
        turnAvailable = turnAvailableNum;
        mBinding.tvTurnAvailable.setText(String.valueOf(turnAvailable));
    }

    private void observeRoomEvents() {
        Disposable disposable = IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe((RoomEvent roomEvent) -> {
                    if (roomEvent == null) {
                        return;
                    }
                    // Code 55 refreshes the gold label, and 75 updates the magic value from the
                    // message's turn table attachment. Code 20 closes this dialog, and 72 plays
                    // the transition before doing the same magic update. All other codes are
                    // ignored here, including the 16 this class posts when the balance is too low.
                    switch (roomEvent.getEvent()) {
                        case 55:
                            refreshGoldNum();
                            break;

                        case 75:
                            updateMagic(TurnTableAct.transform(
                                    (RoomTurnTableAttachment) roomEvent.getChatRoomMessage()
                                            .getAttachment()));
                            break;

                        case 20:
                            dismiss();

                            break;
                        case 72:
                            showTransitionDialog();

                            updateMagic(TurnTableAct.transform(
                                    (RoomTurnTableAttachment) roomEvent.getChatRoomMessage()
                                            .getAttachment()));
                            break;

                        default:
                            break;
                    }
                });

        disposables.add(disposable);
    }

    private void refreshGoldNum() {
        // Uses the locally cached wallet; when it is null the label keeps its previous text.
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        if (walletInfo != null) {
            String goldNumStr = CountFormatter.formatCount(String.valueOf(walletInfo.getGoldNum()));
            mBinding.tvGoldNum.setText(goldNumStr);
        }
    }

    private void playMagicMaxAnim() {
        // The view stays hidden after loading; startMagic shows it and stopMagic hides it again.
        mBinding.magicMaxSvga.setVisibility(View.GONE);
        SVGAParser svgaParser = new SVGAParser(context);

        svgaParser.parse("SVGA/wheel_surf_magic_max.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity item) {
                mBinding.magicMaxSvga.setVideoItem(item);
                // Passing true jumps to frame 0 and starts playback, so the animation is already
                // running while hidden.
                mBinding.magicMaxSvga.stepToFrame(0, true);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void observeTurnTable() {
        // Called again after each countdown ends, which adds a fresh subscription each time.
        Disposable disposable = model.loadTurnTableAct()
                .subscribe((TurnTableAct act) -> {
                    updateMagic(act);
                });
        disposables.add(disposable);
    }

    private void updateMagic(TurnTableAct act) {
        //更新神秘值进度
        mBinding.magicProgress.setValue(act.maxMagicValue, act.curMagicValue);
        if (!countingDown) {
            //更新当前神秘值
            mBinding.tvMagicValue.setText("" + act.curMagicValue);

            //刷新计时器 显示当前暂时时长
            if (act.magicOpenTime > 0) {
                // The time difference is divided by 1000 into whole seconds. For example,
                // systemTime 1,030,000 minus magicOpenTime 1,000,000 gives 30.
                int passed = (int) ((act.systemTime - act.magicOpenTime) / 1000);
                int left = act.magicDuration - passed;
                Log.d("====lx", passed + "," + left);
                // A countdown starts only when more than 5 seconds are left. With magicDuration 60
                // and passed 30, left is 30 and a 30-second countdown starts; with 5 or fewer
                // left, nothing starts.
                if (left > 5) {
                    startCountdown(left);
                }
            }
        }
    }

    /**
     * Undoes startMagic: it clears the flag, restores POOL_TYPE_ID, takes the wheel out of magic
     * mode and hides the max animation.
     */
    private void stopMagic() {
        magicActive = false;
        poolType = WheelSurfViewModel.POOL_TYPE_ID;

        mBinding.prizeWheel.exitMagicMode();
        mBinding.magicMaxSvga.setVisibility(View.GONE);
    }

    private void startMagic() {
        poolType = WheelSurfViewModel.PAGE_SIZE;
        magicActive = true;
        mBinding.prizeWheel.enterMagicMode();
        mBinding.magicMaxSvga.setVisibility(View.VISIBLE);
    }

    private void loadPrizeWheel() {
        // Fills the marquee with draw notices; each emitted list gets a new adapter, and the
        // marquee is restarted.
        Disposable disposable = model.loadDrawNotices()
                .subscribe(list -> {
                    MarqueeMessageAdapter adapter = new MarqueeMessageAdapter(context, list);
                    mBinding.marqueeView.setAdapter(adapter);
                    mBinding.marqueeView.start();
                });
        disposables.add(disposable);
    }

    private void initWheel() {

        mBinding.prizeWheel.setRotateListener(new RotateListener() {
            @Override
            public void onRotateEnd(int id, String name) {
                // Runs when the wheel stops: shows the prizes from the last draw result in a new
                // dialog, then stops the wheel.
                rotating = false;
                showPrizeList(prizeList);
                if (magicActive) {
                    if (!countingDown) {
                    }

                }
                mBinding.prizeWheel.stopRotate();

            }

            @Override
            public void onRotateStart(ValueAnimator valueAnimator) {
                rotating = true;
            }

            @Override
            public void onRotateBefore(ImageView imageView) {
                // With 0 turns left, the daily limit toast is shown; with fewer than spinCount,
                // for example 5 left when 10 is chosen, the not-enough-turns toast is shown. In
                // both cases the wheel does not start.
                if (turnAvailable == 0) {
                    ToastUtils.show("已超出今日上限，请明日再来~");
                    return;
                }
                if (turnAvailable < spinCount) {
                    ToastUtils.show("剩余次数不足，请选择其他档位");
                    return;
                }

                // The wheel starts spinning before the draw request is sent; requestSpin later
                // turns it to the result, or stops it on error.
                mBinding.prizeWheel.startRotate();

                startSpin();
            }
        });

        Disposable disposable = model.loadPrizes(poolType, context)
                .subscribe((List<WheelSurfPrizeInfoBean> prizeInfoBeans) -> {
                    List<Bitmap> icons = new ArrayList<>(prizeInfoBeans.size());
                    Integer colors[] = new Integer[prizeInfoBeans.size()];
                    String[] prizeNames = new String[prizeInfoBeans.size()];

                    for (int i = 0; i < prizeInfoBeans.size(); i++) {
                        WheelSurfPrizeInfoBean info = prizeInfoBeans.get(i);
                        prizeNames[i] = info.getPrizeName();
                        icons.add(info.getBitmap());
                        // Levels 2 and 3 share a color; a level outside 1 to 4 leaves that entry
                        // null.
                        switch (info.getPrizeLevel()) {
                            case 1:
                                colors[i] = Color.parseColor("#ED6AD7");
                                break;
                            case 2:
                            case 3:
                                colors[i] = Color.parseColor("#A346E0");
                                break;
                            case 4:
                                colors[i] = Color.parseColor("#FFDE6D");
                                break;
                        }
                    }

                    List<Bitmap> drawBitmaps = BitmapUtils.resizeIcons(icons);
                    float textSize = BitmapUtils.dp2px(context, 8.0F);
                    PrizeWheelRealView.WheelConfig config = new PrizeWheelRealView.WheelConfig()
                            .setColors(colors)
                            .setDescriptions(prizeNames)
                            .setIcons(drawBitmaps)
                            .setType(1)
                            .setTypeNum(drawBitmaps.size())
                            .setTextSize(textSize)
                            .build();
                    mBinding.prizeWheel.setConfig(config);
                });
        disposables.add(disposable);
    }

    private void startSpin() {
        // Reads the checked option again instead of using spinCount; with no option checked, no
        // draw is requested.
        switch (mBinding.rgCount.getCheckedRadioButtonId()) {
            case R.id.a9t:
                requestSpin(100);
                break;
            case R.id.a9u:
                requestSpin(1);
                break;
            case R.id.a9v:
                requestSpin(10);
                break;
            default:
                break;

        }
    }

    private void requestSpin(int count) {
        Disposable disposable = model.drawPrize(count)
                .doAfterSuccess((final WheelSurfResultBean resultBean) -> {
                    PayModel.get().getMyRemoteWalletInfo().subscribe();
                })
                .subscribe((final WheelSurfResultBean resultBean) -> {
                    // Saved so onRotateEnd can show every prize won; the wheel only turns to the
                    // first prize's name.
                    prizeList = resultBean.getPrizeItemList();
                    WheelSurfPrizeInfoBean prizeInfoBean = resultBean.getPrizeItemList().get(0);

                    mBinding.prizeWheel.rotateTo(prizeInfoBean.getPrizeName());
                    // The count in the result replaces the local remaining-turn count after each
                    // draw.
                    setTurnAvailable(resultBean.getTurnAvailableNum());
                }, throwable -> {
                    // A BalanceNotEnoughExeption posts room event 16 on the chat room observable
                    // for other subscribers. Every error then stops the wheel.
                    if (throwable instanceof BalanceNotEnoughExeption) {
                        IMNetEaseManager.get()
                                .getChatRoomEventObservable()
                                .onNext(new RoomEvent()
                                        .setEvent(16));
                    }
                    mBinding.prizeWheel.stopRotate();
                });
        disposables.add(disposable);
    }

    /**
     * 设置高度是为了完全展开
     */
    private void setupBottomSheet() {
        //设置高度
        final FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        // The sheet container must exist when init runs; if it is missing, the peek height is left
        // unchanged.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(1000));
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Ids that are not listed here are ignored; most actions are reached from either of two
        // view ids.
        if (id == R.id.agl) {
            showRuleDialog();
        } else if (id == R.id.agr) {
            showRankDialog();
        } else if (id == R.id.uu || id == R.id.aqe) {
            showBlankDialog();
        } else if (id == R.id.ux || id == R.id.asw) {
            showRecordDialog();
        } else if (id == R.id.rr || id == R.id.alt) {
            //宝箱
            EventBus.getDefault().post(new ShowBaoEvent());
        } else if (id == R.id.si || id == R.id.an4) {
            //充值
            start(ChargeActivity.class);
        }
    }

    private void showRuleDialog() {
        // Each show method builds a new instance, so repeated clicks can open several dialogs at
        // once.
        new BottomSheetInfoDialog(context).show();
    }

    private void showBlankDialog() {
        new BlankDialog(context).show();
    }

    private void showRankDialog() {
        RankDialogFragment dialogFragment = new RankDialogFragment();
        // Fragment dialogs use the FragmentManager given to the constructor and are tagged with
        // their simple class name.
        dialogFragment.show(fragmentManager, RankDialogFragment.class.getSimpleName());
    }

    private void showPrizeList(List<WheelSurfPrizeInfoBean> prizes) {
        new PrizeListDialog(context, prizes).show();
    }

    private void showRecordDialog() {
        WheelSurfRankDialog dialogFragment = new WheelSurfRankDialog();
        dialogFragment.show(fragmentManager, WheelSurfRankDialog.class.getSimpleName());
    }

    private void showTransitionDialog() {
        new TransitionDialog(context).show();
    }

    /**
     * 开始倒计时
     *
     * @param leftSeconds
     */
    private void startCountdown(int leftSeconds) {
        // A second call while a countdown is running is ignored, so only one timer and one magic
        // mode exist at a time.
        if (countingDown) {
            return;
        }
        countingDown = true;
        startMagic();
        // interval emits 0, 1, 2 and so on, starting at once, and take(leftSeconds + 1) stops it.
        // Mapping each tick to leftSeconds - tick gives 30, 29 down to 0 for 30: 31 values over
        // about 30 seconds.
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(leftSeconds + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Long tick) -> {
                    return Observable.just(leftSeconds - tick);
                })
                .doAfterTerminate(() -> {
                    // Magic mode ends, state is reloaded through observeTurnTable, and the start
                    // button is unlocked. countingDown is cleared last, after which updateMagic can
                    // write the value and start a new countdown again.
                    stopMagic();
                    // doAfterTerminate runs on completion or error but not on disposal, so
                    // dismissing during a countdown skips this whole block.
                    observeTurnTable();
                    wasMagicActive = magicActive;
                    magicActive = false;
                    mBinding.prizeWheel.stopRotate();
                    Log.d("====lx", "doAfterTerminate");
                    countingDown = false;

                })
                .subscribe(secondsLeft -> {
                    // TimeFormatter turns the remaining seconds into the text shown in place of
                    // the magic value.
                    mBinding.tvMagicValue.setText(TimeFormatter.format(secondsLeft.intValue()));
                });

        disposables.add(disposable);
    }

    /**
     * EventBus calls this on the main thread, where the label can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetWalletInfoEvent(GetWalletInfoEvent event) {
        refreshGoldNum();
    }

    @Override
    public void dismiss() {
        // Once the dialog closes, the kept subscriptions, including a running countdown, are
        // disposed, and EventBus stops delivering events to it.
        super.dismiss();
        disposables.dispose();
        EventBus.getDefault().unregister(this);
    }
}
