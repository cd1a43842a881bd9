/*
 * Drives the wheel dialog inside a Robolectric activity against the stub wheel API and server,
 * reaching its views through the private mBinding it inflates. Each test calls open, which shows a
 * fresh dialog and waits until the start control is enabled and the spins label matches what the
 * stub grants. The test then clicks views, pushes chat-room events into IMNetEaseManager's
 * observable or steps the clocks, and checks labels, dialogs, toasts and stub state. tearDown
 * undoes the scheduler swap and dismisses every shown dialog so nothing carries into the next
 * test.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.binding.ActivityWheelSurfBinding;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.stub.StubServer;
import com.dratavan.stub.WheelSurfApi;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfPrizeInfoBean;
import com.google.gson.Gson;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.activity.TurnplateRankActivity;
import com.mellador.siyu.wheelsurf.event.ShowBaoEvent;
import com.mellador.siyu.wheelsurf.view.WheelView;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WheelSurfDialogTest {

    private FragmentActivity activity;
    private WheelSurfDialog dialog;
    private ActivityWheelSurfBinding binding;
    /**
     * Filled by onBag, and only while a test has registered this instance on the default EventBus.
     */
    private final List<Object> posted = new ArrayList<>();

    @After
    public void tearDown() {
        // Undoes the TestScheduler hook installed by the magic test; left in place, later dialogs
        // would get a computation scheduler that never advances.
        RxJavaPlugins.reset();
        // a wheel left open would go on answering the wallet and room events of later tests
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            shown.dismiss();
        }
    }

    /**
     * spins is the exact remaining-spins label to wait for: "100" with the stub's defaults, "5" or
     * "0" after a test lowers dailySpins.
     */
    private void open(String spins) throws Exception {
        activity = Robolectric.setupActivity(TurnplateRankActivity.class);
        dialog = new WheelSurfDialog(activity, activity.getSupportFragmentManager());
        dialog.show();
        // getSuperclass limits the lookup to the dialog's direct parent class; if mBinding is
        // declared anywhere else this throws NoSuchFieldException before any step runs.
        Field field = dialog.getClass().getSuperclass().getDeclaredField("mBinding");
        field.setAccessible(true);
        binding = (ActivityWheelSurfBinding) field.get(dialog);
        // the first prize images wait for Glide to start
        for (int i = 0; i < 3 && !start().isEnabled(); i++) {
            try {
                Wait.until(() -> start().isEnabled());
            } catch (AssertionError e) {
                // still loading
            }
        }
        // Requiring the label as well means a test only starts once the spin count it passed in is
        // on screen.
        Wait.until(() -> start().isEnabled() && binding.tvTurnAvailable.getText().toString().equals(spins));
    }

    private View start() {
        // Child 2 of the prize wheel is taken as the start control and child 1 as the WheelView,
        // so reordering that layout breaks every test.
        return ((ViewGroup) binding.prizeWheel).getChildAt(2);
    }

    /**
     * json is spliced in after the code, so event(75, "\"curMagicValue\":40") parses
     * {"first":75,"curMagicValue":40}; null json gives a message with no attachment, as the wallet
     * and close events use.
     */
    private static RoomEvent event(int code, String json) {
        MsgAttachment attachment = json == null ? null : new CustomAttachParser().parse("{\"first\":" + code + "," + json + "}");
        return new RoomEvent().setEvent(code).setChatRoomMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage("0", attachment));
    }

    @Subscribe
    public void onBag(ShowBaoEvent event) {
        posted.add(event);
    }

    @Test
    public void opensWithWheelNoticesGoldSpinsAndMagic() throws Exception {
        Map<String, String> notice = new HashMap<>();
        notice.put("nickName", "麦上小明");
        notice.put("prizeName", "火箭");
        // Queued before open, so the notices the dialog loads while opening already include it.
        WheelSurfApi.get().notices.add(notice);
        open("100");
        assertEquals(7, ((WheelView) ((ViewGroup) binding.prizeWheel).getChildAt(1)).getPrizeIndex("火箭"));
        // 1000 is under CountFormatter's 10000 threshold, so it stays unabbreviated; 15000 later
        // shows as 1.5W.
        assertEquals("1000.0", binding.tvGoldNum.getText().toString());
        assertEquals("0", binding.tvMagicValue.getText().toString());
        assertEquals("麦上小明", ((TextView) binding.marqueeView.findViewById(R.id.arm)).getText().toString());
    }

    @Test
    public void spinShowsPrizesAndUpdatesGoldAndSpins() throws Exception {
        open("100");
        binding.rgCount.check(R.id.a9v);
        assertEquals("消耗200金币，获得10次转盘机会", binding.tvCost.getText().toString());
        // With a9u one spin costs 20 gold: the stub balance goes from 1000 to 980 and the spins
        // label from 100 to 99.
        binding.rgCount.check(R.id.a9u);
        start().performClick();
        assertFalse(start().isEnabled());
        Wait.until(() -> binding.tvTurnAvailable.getText().toString().equals("99"));
        // Four seconds of main-looper time let the spin finish, after which the prize list is open
        // and the start control is back.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrizeListDialog);
        assertTrue(start().isEnabled());
        assertEquals(980, StubServer.get().users.get(100001L).goldNum, 0);
        assertEquals(1, WheelSurfApi.get().records.size());
        // The gold label lags the stub balance, so it is waited for rather than asserted.
        Wait.until(() -> binding.tvGoldNum.getText().toString().equals("980.0"));
    }

    @Test
    public void refusesSpinsOverTheLimitAndShortBalance() throws Exception {
        WheelSurfApi.get().dailySpins = 5;
        open("5");
        // Only 5 spins remain, so the ten-spin option is refused with a toast.
        binding.rgCount.check(R.id.a9v);
        start().performClick();
        assertEquals("剩余次数不足，请选择其他档位", ShadowToast.getTextOfLatestToast());
        List<Integer> events = new ArrayList<>();
        // Collects room events from here on; event 16 is taken as the sign that the refused spin
        // has been handled.
        IMNetEaseManager.get().getChatRoomEventObservable().subscribe(e -> events.add(e.getEvent()));
        // 10 gold is below the 20 one spin costs, so balance and records must stay as they were.
        StubServer.get().users.get(100001L).goldNum = 10;
        binding.rgCount.check(R.id.a9u);
        start().performClick();
        Wait.until(() -> events.contains(16));
        assertTrue(start().isEnabled());
        assertEquals(10, StubServer.get().users.get(100001L).goldNum, 0);
        assertTrue(WheelSurfApi.get().records.isEmpty());

        // A second dialog opens over the first; tearDown dismisses both.
        WheelSurfApi.get().dailySpins = 0;
        open("0");
        start().performClick();
        assertEquals("已超出今日上限，请明日再来~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void magicRoomEventsCountDownAndClose() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before open so the timers the dialog creates on the computation scheduler only
        // move when this clock is triggered or advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        open("100");
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(event(75, "\"maxMagicValue\":100,\"curMagicValue\":40"));
        assertEquals(40, binding.magicProgress.getProgress());
        assertEquals("40", binding.tvMagicValue.getText().toString());
        long now = System.currentTimeMillis();
        // Full magic opened 30000 ms before systemTime with a 60 s duration, so 60 - 30 = 30 s
        // remain and the label reads 00:30.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(event(72, "\"maxMagicValue\":100,\"curMagicValue\":100,"
                + "\"magicDuration\":60,\"magicOpenTime\":" + (now - 30000) + ",\"systemTime\":" + now));
        Dialog transition = ShadowDialog.getLatestDialog();
        assertTrue(transition instanceof TransitionDialog);
        // triggerActions runs only the tasks due at the clock's current time, here the first
        // countdown tick.
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals("00:30", binding.tvMagicValue.getText().toString());
        assertEquals(View.VISIBLE, binding.magicMaxSvga.getVisibility());
        // Two seconds of looper time close the TransitionDialog, while the TestScheduler clock
        // stays put.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(transition.isShowing());
        // 31 s passes the 30 s left, so the animation hides and spinning is allowed again.
        clock.advanceTimeBy(31, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, binding.magicMaxSvga.getVisibility());
        assertTrue(start().isEnabled());

        PayModel.get().getCurrentWalletInfo().goldNum = 15000;
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(event(55, null));
        assertEquals("1.5W", binding.tvGoldNum.getText().toString());
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(event(20, null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void entriesOpenRulesBlankChargeAndBag() throws Exception {
        open("100");
        EventBus.getDefault().register(this);
        binding.getRoot().findViewById(R.id.agl).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetInfoDialog);
        binding.getRoot().findViewById(R.id.uu).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BlankDialog);
        binding.getRoot().findViewById(R.id.an4).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        binding.getRoot().findViewById(R.id.rr).performClick();
        // Unregistered before asserting so a failed assertion can't leave this instance on the
        // shared bus.
        EventBus.getDefault().unregister(this);
        assertEquals(1, posted.size());
    }

    @Test
    public void prizeGridHasFourColumnsOrOnePerPrize() {
        activity = Robolectric.setupActivity(TurnplateRankActivity.class);
        WheelSurfPrizeInfoBean prize = new Gson().fromJson("{\"prizeName\":\"玫瑰\",\"prizeNum\":2}", WheelSurfPrizeInfoBean.class);
        int[] spans = new int[3];
        List<List<WheelSurfPrizeInfoBean>> lists = Arrays.asList(new ArrayList<>(), Arrays.asList(prize, prize),
                Arrays.asList(prize, prize, prize, prize, prize, prize));
        for (int i = 0; i < 3; i++) {
            // Each dialog stays open, so getLatestDialog returns the one just shown.
            new PrizeListDialog(activity, lists.get(i)).show();
            RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.a2h);
            spans[i] = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        }
        assertArrayEquals(new int[]{4, 2, 4}, spans);
    }
}
