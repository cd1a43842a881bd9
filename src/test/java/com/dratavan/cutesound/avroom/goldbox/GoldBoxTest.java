/*
 * Exercises the gold box dialog under Robolectric with the stub box API. It covers the gate and
 * room entries that open it, the counters it shows, the key-then-gold cost of opening, its side
 * dialogs and links, and its reaction to chat room events. It also covers the open service with
 * its retry and the paged prize record lists. Each test seeds BoxApi or StubServer fields first;
 * open() then shows the box over a host activity and waits until the remaining-opens label
 * matches, which marks the first load as finished. Global state changed here is restored in
 * tearDown so the tests can run in any order.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.binding.GoldBoxBinding;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.room.adapter.RoomEntryAdapter;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.stub.BoxApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.im.custom.CustomAttachParser;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;
import com.dratavan.xchat_android_library.rxbus.RxEventBus;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.mellador.siyu.wheelsurf.activity.TurnplateRankActivity;
import com.mellador.siyu.wheelsurf.dialog.WheelSurfDialog;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoldBoxTest {

    private FragmentActivity activity;
    private GoldBoxActivity box;
    private GoldBoxBinding binding;

    @After
    public void tearDown() {
        // Removes the TestScheduler hook; if it were left in place, later tests' computation
        // timers would never fire. The check flag and animation switch are singletons and are
        // reset for the same reason.
        RxJavaPlugins.reset();
        BasicConfig.INSTANCE.setCheck(false);
        BoxModel.get().setAnimOpen(true);
    }

    private void open(int type, String opensLeft) throws Exception {
        // The box is a dialog that needs a FragmentActivity host; this activity only supplies one.
        activity = Robolectric.setupActivity(TurnplateRankActivity.class);
        box = new GoldBoxActivity(activity, type);
        box.show();
        Field field = GoldBoxActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        binding = (GoldBoxBinding) field.get(box);
        // The label is filled only after the box data loads, so a match on the expected count
        // means the screen is ready.
        Wait.until(() -> binding.availableCountText.getText().toString().equals(opensLeft));
    }

    private void click(int id) {
        binding.getRoot().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void event(int code, String json) {
        // Pushes a custom message into the same observable the box listens on. The attachment is
        // built as {"first":code followed by json}, so json must be empty or start with a comma.
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(code).setChatRoomMessage(
                ChatRoomMessageBuilder.createChatRoomCustomMessage("0", new CustomAttachParser().parse("{\"first\":" + code + json + "}"))));
    }

    @Test
    public void boxGateAndEntryOpenTheChosenBox() throws Exception {
        activity = Robolectric.setupActivity(TurnplateRankActivity.class);
        // With the stub's default init data the box is open and the turntable is on, so the room
        // offers two entries.
        assertFalse(BoxUtils.isBoxClosed());
        assertTrue(BoxUtils.isTurnTableOn());
        RoomEntryAdapter adapter = new RoomEntryAdapter(activity.getSupportFragmentManager(), activity, true);
        assertEquals(2, adapter.getCount());
        adapter.getView(null, 0).performClick();
        // Entry 0 opens a chooser, and picking the diamond box shows a box whose boxType is 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_select_diamond_box).performClick();
        Field type = GoldBoxActivity.class.getDeclaredField("boxType");
        type.setAccessible(true);
        assertEquals(2, type.get(ShadowDialog.getLatestDialog()));
        adapter.getView(null, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WheelSurfDialog);

        // The check flag alone closes the box. Once it is cleared, reloading init data with the
        // changed switch level and the turntable off also closes it and leaves the room with no
        // entries.
        BasicConfig.INSTANCE.setCheck(true);
        assertTrue(BoxUtils.isBoxClosed());
        BasicConfig.INSTANCE.setCheck(false);
        StubServer.get().initInfo.openBoxSwitchLevelNo = 6;
        StubServer.get().initInfo.turnTableSwitch = false;
        Wait.value(InitialModel.get().init());
        assertTrue(BoxUtils.isBoxClosed());
        assertEquals(0, new RoomEntryAdapter(activity.getSupportFragmentManager(), activity, true).getCount());
    }

    @Test
    public void screenShowsKeysOpensPeriodCritAndAnimationToggle() throws Exception {
        // The countdown runs on the computation scheduler, so it is frozen until triggerActions is
        // called and the test decides when ticks happen.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BoxApi.Period period = new BoxApi.Period();
        period.actStock = 5;
        period.endTime = System.currentTimeMillis() + 90000;
        BoxApi.get().period = period;
        BoxApi.get().critStatus = 2;
        // The crit began two minutes ago, so the label shows time already counted down; only the
        // "2 minutes, 5x" prefix is checked because real time passes while the test runs.
        BoxApi.get().critStart = System.currentTimeMillis() - 120000;
        BoxApi.get().critTotal = 300;
        open(1, "500");
        Wait.until(() -> binding.keyNumText.getText().toString().equals("5") && binding.countDownLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, binding.keyNumHintLayout.getVisibility());
        assertEquals("x5", binding.catNumText.getText().toString());
        assertEquals("当前已消耗0金币", binding.spendGoldText.getText().toString());
        // Each poll advances the frozen clock, so the text appears once the first tick has run.
        Wait.until(() -> {
            clock.triggerActions();
            return binding.countDownText.length() > 0;
        });
        assertTrue(binding.countDownText.getText().toString().startsWith("暴击倒计时：2分5"));
        assertEquals("动画开", binding.animText.getText().toString());
        // Toggling flips the label from on to off.
        click(R.id.iv_anim);
        assertEquals("动画关", binding.animText.getText().toString());
    }

    @Test
    public void openingSpendsKeysThenGoldAndChecksTheLimits() throws Exception {
        open(1, "500");
        Wait.until(() -> binding.keyNumText.getText().toString().equals("5"));
        // With keys in stock, a single open uses one key: opens left drop from 500 to 499 and keys
        // from 5 to 4, while the spend label stays at 0 until the later ten-open.
        click(R.id.rb_open_once);
        Wait.until(() -> binding.availableCountText.getText().toString().equals("499"));
        // The result dialog appears after a delay, so the looper is advanced two seconds before it
        // is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof BoxResultDialog);
        assertEquals(1, ((RecyclerView) result.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The result list's parent is 300dp wide, compared in pixels within one.
        assertEquals(300 * activity.getResources().getDisplayMetrics().density, ((View) result.findViewById(R.id.recycler_view).getParent()).getWidth(), 1);
        assertEquals("4", binding.keyNumText.getText().toString());
        BoxModel.get().setAnimOpen(false);
        click(R.id.rb_open_ten);
        Wait.until(() -> binding.availableCountText.getText().toString().equals("489"));
        // The ten-open brings opens left to 489, shows 120 gold spent and the key price tip, and
        // leaves 880 on the server; the stub now holds 1 + 10 = 11 prizes.
        assertEquals("当前已消耗120金币", binding.spendGoldText.getText().toString());
        assertEquals(View.VISIBLE, binding.keyPriceTipsText.getVisibility());
        assertEquals(880, StubServer.get().users.get(100001L).goldNum, 0);
        assertEquals(11, BoxApi.get().records.stream().mapToInt(r -> r.num).sum());

        // With 10 gold the next open cannot be paid for, so a dialog appears and its confirm goes
        // to the charge screen.
        StubServer.get().users.get(100001L).goldNum = 10;
        click(R.id.rb_open_once);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only 5 opens left for type 2 rejects the ten-open with a toast; with zero left, even one
        // open gets the daily-limit toast.
        BoxApi.get().types.get(2).dailyOpens = 5;
        open(2, "5");
        click(R.id.rb_open_ten);
        assertEquals("剩余次数不足，请选择其他档位", ShadowToast.getTextOfLatestToast());
        BoxApi.get().types.get(2).dailyOpens = 0;
        open(2, "0");
        click(R.id.rb_open_once);
        assertEquals("已超出今日上限，请明日再来~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenJackpotRulesRankStoreAndBag() throws Exception {
        open(2, "500");
        // The jackpot dialog lists six prizes once loaded.
        click(R.id.stv_jackpot);
        RecyclerView jackpot = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        Wait.until(() -> jackpot.getAdapter().getItemCount() == 6);
        click(R.id.stv_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof BoxHelpDialog);
        // The rule image loads asynchronously, hence the wait.
        Wait.until(() -> ((android.widget.ImageView) help.findViewById(R.id.iv_rule)).getDrawable() != null);
        click(R.id.iv_help);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RuleDialog);
        click(R.id.stv_rank);
        // Rank opens a web page by url, and the recharge entry opens the decoration store.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/cool/modules/newh5pages/index.html?htmlType=4"));
        click(R.id.stv_recharge);
        assertEquals(DecorationStoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomEventsAndAutoOpenUpdateTheScreen() throws Exception {
        // The crit starts now so that a countdown is running when the events arrive.
        BoxApi.get().critStatus = 2;
        BoxApi.get().critStart = System.currentTimeMillis();
        BoxApi.get().critTotal = 300;
        open(1, "500");
        // Event 63 carries a new stock of 7, event 65 lowers the shown count by one, and event 64
        // hides the miao layout.
        event(63, ",\"actBean\":{\"actStock\":7,\"useGoldNum\":40,\"overTime\":60000}");
        assertEquals("x7", binding.catNumText.getText().toString());
        event(65, "");
        assertEquals("x6", binding.catNumText.getText().toString());
        event(64, "");
        assertEquals(View.GONE, binding.miaoLayout.getVisibility());
        Wait.until(() -> binding.countDownLayout.getVisibility() == View.VISIBLE);
        // Event 61 hides the countdown; event 60 starts a new one and disposes the timer that was
        // running, so ticks never come from two timers.
        event(61, "");
        assertEquals(View.INVISIBLE, binding.countDownLayout.getVisibility());
        Field timer = GoldBoxActivity.class.getDeclaredField("countDownDisposable");
        timer.setAccessible(true);
        Disposable first = (Disposable) timer.get(box);
        event(60, "");
        Wait.until(() -> binding.countDownLayout.getVisibility() == View.VISIBLE);
        assertTrue(first.isDisposed());
        // Event 62 hides the countdown again.
        event(62, "");
        assertEquals(View.INVISIBLE, binding.countDownLayout.getVisibility());
        int views = binding.rootLayout.getChildCount();
        // Event 50 appends a view as the last child of the root layout, so it is found at the old
        // child count.
        event(50, "");
        assertNotNull(binding.rootLayout.getChildAt(views).findViewById(R.id.iv_whole_gift_bg));

        // Starting the open service performs one open that the box screen picks up, leaving 499
        // opens and 4 keys.
        Robolectric.buildService(OpenBoxService.class).create().startCommand(0, 1);
        Wait.until(() -> binding.availableCountText.getText().toString().equals("499"));
        assertEquals("4", binding.keyNumText.getText().toString());
        // Event 20 closes the box; a later event 65 leaves the count at x6, showing the box
        // stopped listening.
        event(20, "");
        assertFalse(box.isShowing());
        event(65, "");
        assertEquals("x6", binding.catNumText.getText().toString());
    }

    /**
     * Adds a prize row for uid 100001 straight to the stub's record list, which both the record
     * pages and the view model read.
     */
    private static void prize(int giftId, int num, long time) {
        BoxApi.Record record = new BoxApi.Record();
        record.uid = 100001;
        record.giftId = giftId;
        record.num = num;
        record.time = time;
        BoxApi.get().records.add(record);
    }

    private static List<?> rows(Fragment page) {
        // Relies on the page's nesting: the root, then its first child, then the RecyclerView as
        // that child's first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(0);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String first(Fragment page) {
        return ((PrizeInfo) rows(page).get(0)).getPrizeName();
    }

    @Test
    public void prizeRecordsByTimeAndByWorthReloadWhenChanged() throws Exception {
        // Three prizes with distinct times; the two pages order them differently, so their first
        // rows differ.
        long now = System.currentTimeMillis();
        prize(1, 1, now - 3000);
        prize(5, 1, now - 2000);
        prize(3, 2, now - 1000);
        open(1, "500");
        click(R.id.stv_record);
        List<Fragment> pages = activity.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments();
        Wait.until(() -> rows(pages.get(0)).size() == 3 && rows(pages.get(1)).size() == 3);
        assertEquals("小熊", first(pages.get(0)));
        assertEquals("跑车", first(pages.get(1)));
        prize(8, 1, now);
        // Posting the change event makes both pages reload and pick up the fourth prize, which
        // then heads the second page.
        RxEventBus.get().post(new PrizeRecordChangedEvent());
        Wait.until(() -> rows(pages.get(0)).size() == 4 && rows(pages.get(1)).size() == 4);
        assertEquals("城堡", first(pages.get(1)));
    }

    private static boolean saysNoData(Fragment page) {
        // The empty-state text is the last child of the page root and counts only while it is
        // shown.
        ViewGroup status = (ViewGroup) page.getView();
        View top = status.getChildAt(status.getChildCount() - 1);
        return top instanceof TextView && top.isShown() && ((TextView) top).getText().toString().equals("暂无数据");
    }

    @Test
    public void opensReloadTheOpenRecordsAndAnOpenWithNoAnswerIsRetried() throws Exception {
        open(1, "500");
        click(R.id.stv_record);
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments().get(0);
        Wait.until(() -> saysNoData(page));
        click(R.id.rb_open_once);
        Wait.until(() -> rows(page).size() == 1);
        assertFalse(saysNoData(page));

        // Binding port 0 and closing the socket gives a local port with nothing listening, so the
        // service's request cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        RetrofitFactory.init("http://127.0.0.1:" + closed.getLocalPort());
        Robolectric.buildService(OpenBoxService.class).create().startCommand(0, 1);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The failed open starts the service again as a retry. The test waits for that start,
        // points Retrofit back at the stub and runs the retried intent, which completes the second
        // open: two records and 498 left.
        Wait.until(() -> app.peekNextStartedService() != null);
        RetrofitFactory.init(StubServer.url("/"));
        Robolectric.buildService(OpenBoxService.class, app.getNextStartedService()).create().startCommand(0, 2);
        Wait.until(() -> rows(page).size() == 2);
        assertEquals("498", binding.availableCountText.getText().toString());
        assertFalse(saysNoData(page));
    }

    @Test
    public void listViewModelRefreshesLoadsMoreAndKeepsThePageOnError() {
        for (int i = 1; i <= 3; i++) {
            prize(i, 1, i);
        }
        PrizeRecordViewModel records = new PrizeRecordViewModel("worth");
        // Three records in pages of two: a refresh returns 2, then loading more returns the last 1
        // and moves to page 2 with 3 rows in total.
        records.pageSize = 2;
        assertEquals(2, Wait.value(records.loadData(false)).size());
        assertEquals(1, Wait.value(records.loadData(true)).size());
        assertEquals(2, records.page);
        assertEquals(3, records.data.size());
        // A new refresh goes back to page 1 and replaces the data with the first two rows.
        Wait.value(records.loadData(false));
        assertEquals(1, records.page);
        assertEquals(2, records.data.size());
        // The stub rejects the type "price"; the page stays at 1 and the error is kept in
        // throwable.
        PrizeRecordViewModel wrong = new PrizeRecordViewModel("price");
        Wait.done(wrong.loadData(true));
        assertEquals(1, wrong.page);
        assertEquals("参数错误type", wrong.throwable.get().getMessage());
    }
}
