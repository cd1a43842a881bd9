/*
 * End-to-end tests of the voice room screen against in-process stub APIs. Each test enters a room,
 * drives the UI with clicks, and posts room messages through RoomApi as a numeric type with a
 * payload map. It then waits for the screen or the stub server state to reflect them. Rooms built
 * in a test are kept in rooms and destroyed in tearDown. The RxJava scheduler overrides are reset
 * there too, so a test clock does not carry into the next test. Most checks go through Wait.until
 * because replies arrive from other threads.
 */
package com.dratavan.cutesound.avroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.avroom.goldbox.BoxChooseDialog;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.stub.GiftApi;
import com.dratavan.stub.RoomApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.jude.rollviewpager.RollPagerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.zyyoona7.lib.EasyPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvRoomTest {

    /**
     * The most recently entered room; text, notices and the menu helpers all act on it.
     */
    private Activity room;
    private final List<ActivityController<AVRoomActivity>> rooms = new ArrayList<>();

    @After
    public void tearDown() {
        // Undoes the computation scheduler override set by the clock test, before the rooms are
        // destroyed.
        RxJavaPlugins.reset();
        for (ActivityController<AVRoomActivity> controller : rooms) {
            controller.destroy();
        }
    }

    private void enter(long roomUid, String title) {
        // The room uid travels as a long extra named roomUid; setup runs the activity up to a
        // visible, resumed state.
        rooms.add(Robolectric.buildActivity(AVRoomActivity.class, new Intent().putExtra("roomUid", roomUid)).setup());
        room = rooms.get(rooms.size() - 1).get();
        // The title view must exist and show the expected title, which marks the room data as
        // loaded.
        Wait.until(() -> room.findViewById(R.id.room_title_view) != null && title.equals(text(R.id.room_title_view)));
    }

    private String text(int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /**
     * Takes alternating key and value arguments in insertion order; each key must be a String, and
     * an odd argument count throws at the last key.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The texts of the notices the room shows (each leaves when its animation ends).
     */
    private List<String> notices() {
        // Records each child added to the notice container from now on into the returned list,
        // which keeps filling. A test therefore calls this before posting and then waits on
        // contains. Removals are ignored, so a notice stays listed after its animation ends.
        List<String> shown = new ArrayList<>();
        ((ViewGroup) room.findViewById(R.id.box_notify_container)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    private List<String> openMenu() {
        room.findViewById(R.id.room_more).performClick();
        // Reads the item titles from the latest dialog's list adapter, so the menu must be an
        // AlertDialog with items.
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    private void pick(List<String> menu, String title) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, menu.indexOf(title), 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void enterShowsTheHeaderAGiftAndABoxPrizeThenExits() {
        // A password on the stub room makes the lock icon show after entering.
        RoomApi.get().rooms.get(100001L).roomPwd = "1234";
        enter(100001, "测试用户的房间");
        // The online count arrives after the title, hence a second wait.
        Wait.until(() -> text(R.id.online_count_view).equals("在线3"));
        assertEquals("ID:6000001", text(R.id.room_id_view));
        assertEquals(View.VISIBLE, room.findViewById(R.id.room_lock_view).getVisibility());
        room.findViewById(R.id.ll_act2).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BoxChooseDialog);
        // Type 52 carries a gift from one mic member to another. The shown line joins both nicks,
        // the gift name and the count.
        RoomApi.get().post(100001, 52, map("giftReceiveInfo", map("uid", 100002, "nick", "麦上小明", "targetUid", 100003,
                "targetNick", "麦上小红", "giftId", 1, "giftNum", 3, "gift", map("giftName", "玫瑰"))));
        ViewGroup gifts = room.findViewById(R.id.gift_view);
        Wait.until(() -> gifts.getChildCount() == 1);
        // Each gift line is a ViewGroup whose second child holds the text.
        assertEquals("麦上小明 送给 麦上小红 玫瑰 x3", ((TextView) ((ViewGroup) gifts.getChildAt(0)).getChildAt(1)).getText().toString());
        // The listener is attached before the post, so the notice is caught when it is added.
        List<String> notices = notices();
        RoomApi.get().post(100001, 49, map("actType", 1, "nick", "麦上小明", "prizeName", "跑车"));
        Wait.until(() -> notices.contains("厉害了! 麦上小明 扭蛋获得 跑车"));
        pick(openMenu(), "退出房间");
        assertTrue(room.isFinishing());
        // The exit is confirmed on the stub: uid 100001 leaves the room's online set once the
        // request arrives.
        Wait.until(() -> !RoomApi.get().rooms.get(100001L).online.contains(100001L));
    }

    @Test
    public void menuOffersScreenAndSettingsToTheOwnerOnly() {
        ArrayList<View> views = new ArrayList<>();
        enter(100001, "测试用户的房间");
        List<String> menu = openMenu();
        // As owner of room 100001, the user sees the screen and room settings items.
        assertEquals(Arrays.asList("举报房间", "关闭我的礼物特效", "关闭房间公屏", "房间设置", "退出房间"), menu);
        pick(menu, "关闭房间公屏");
        Wait.until(() -> AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen());
        // The client's room info and the stub's flag must both change.
        assertTrue(RoomApi.get().rooms.get(100001L).closeScreen);
        rooms.get(0).windowFocusChanged(true);
        room.findViewById(R.id.iv_share).performClick();
        // findViewsWithText matches case-insensitively on contained text and fills views; the
        // first match is clicked.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewsWithText(views, "微信", View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        Wait.until(() -> "已分享到Wechat".equals(ShadowToast.getTextOfLatestToast()));
        pick(openMenu(), "关闭我的礼物特效");
        // Turning gift effects off shows the toast and hides the gift view at once, with no wait.
        assertEquals("礼物特效已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.findViewById(R.id.gift_view).getVisibility());

        // A second room with another owner; the first controller stays in rooms until teardown.
        RoomApi.get().addRoom(100002, "小明的房间");
        enter(100002, "小明的房间");
        // As a visitor the menu keeps only report, the effects toggle and exit, and the toggle now
        // offers to turn effects on, so the setting carried over from the first room.
        assertEquals(Arrays.asList("举报房间", "开启我的礼物特效", "退出房间"), openMenu());
        pick(openMenu(), "举报房间");
        Wait.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // With this flag set, going back asks for confirmation, and confirming must clear the
        // flag.
        AvRoomDataManager.get().haveStartDragon = true;
        room.findViewById(R.id.iv_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> room.isFinishing());
        assertFalse(AvRoomDataManager.get().haveStartDragon);
    }

    @Test
    public void carsAndWholeMicGiftsPlay() {
        enter(100001, "测试用户的房间");
        SVGAImageView car = room.findViewById(R.id.room_car_svga);
        Wait.until(car::isAnimating);
        // Two seconds of looper time after entering, the entry car animation has finished.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(car.isAnimating());
        // Type 51 with an effect url starts the car animation again.
        RoomApi.get().post(100001, 51, map("uid", 100002, "nick", "麦上小明", "effect", "http://127.0.0.1/car.svga"));
        Wait.until(car::isAnimating);
        // All three mic members must be known before the whole-mic gift is sent.
        Wait.until(() -> AvRoomDataManager.get().mMicQueueMemberMap.size() == 3);
        StubServer.get().users.get(100001L).goldNum = 2000;
        // Type 50 sends one gift to every mic member. The balance falling from 2000 to 500 means
        // 1500 charged for the three recipients.
        RoomApi.get().post(100001, 50, map("giftReceiveInfo", map("giftId", 5, "giftNum", 1)));
        ViewGroup gifts = room.findViewById(R.id.gift_view);
        Wait.until(() -> gifts.getChildCount() == 1);
        assertEquals("测试用户 送给 3位麦上用户 跑车 x1", ((TextView) ((ViewGroup) gifts.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(1, (int) GiftApi.get().received.get(100003L).get(5));
        assertEquals(500, StubServer.get().users.get(100001L).goldNum, 0);
    }

    private GiftDialog openGifts() {
        // The dialog needs the mic members and a loaded gift list before the member rows exist.
        Wait.until(() -> AvRoomDataManager.get().mMicQueueMemberMap.size() == 3 && !GiftModel.get().getGiftInfosByType().isEmpty());
        room.findViewById(R.id.room_gift).performClick();
        ShadowLooper.idleMainLooper();
        GiftDialog gifts = (GiftDialog) ShadowDialog.getLatestDialog();
        ((RecyclerView) gifts.findViewById(R.id.rv_mic_members)).findViewHolderForAdapterPosition(1).itemView.performClick();
        return gifts;
    }

    @Test
    public void giftEntrySendsAGiftForGoldThatTheRoomShows() throws Exception {
        enter(100001, "测试用户的房间");
        GiftDialog gifts = openGifts();
        ((RecyclerView) gifts.findViewById(R.id.rv_gifts)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // numberPopup is private, so reflection is used to reach it and click the quantity button
        // for 10.
        Field popup = GiftDialog.class.getDeclaredField("numberPopup");
        popup.setAccessible(true);
        ((EasyPopup) popup.get(gifts)).getView(R.id.number_10).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        ViewGroup shown = room.findViewById(R.id.gift_view);
        Wait.until(() -> shown.getChildCount() == 1);
        assertEquals("测试用户 送给 麦上小明 玫瑰 x10", ((TextView) ((ViewGroup) shown.getChildAt(0)).getChildAt(1)).getText().toString());
        // The stub's balance and the gold shown in the dialog, formatted as a float, must both end
        // at 900.
        assertEquals(900, StubServer.get().users.get(100001L).goldNum, 0);
        assertEquals(10, (int) GiftApi.get().received.get(100002L).get(1));
        Wait.until(() -> ((TextView) gifts.findViewById(R.id.tv_gold)).getText().toString().equals("900.0金币"));
    }

    @Test
    public void aShortBalanceAsksToRecharge() {
        // A balance of 5 is too low for the default gift, so sending must stop at the recharge
        // prompt.
        StubServer.get().users.get(100001L).goldNum = 5;
        enter(100001, "测试用户的房间");
        openGifts().findViewById(R.id.btn_send).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("余额不足，请充值", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming starts ChargeActivity, and the stub balance stays at 5.
        assertEquals(ChargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, StubServer.get().users.get(100001L).goldNum, 0);
    }

    @Test
    public void theWheelBagEntryOpensTheBackpackTab() {
        // Puts three of gift 1 in uid 100001's backpack; the tab later shows their worth as 30,
        // which is 10 each.
        GiftApi.get().backpack(100001L).put(1, 3);
        enter(100001, "测试用户的房间");
        RollPagerView entries = room.findViewById(R.id.room_act_view);
        // The second page of the activity banner is the wheel entry; clicking the pager opens its
        // dialog.
        entries.getViewPager().setCurrentItem(1);
        entries.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rr).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof GiftDialog);
        assertTrue(((RadioButton) gifts.findViewById(R.id.tv_noble_gift_tab)).isChecked());
        Wait.until(() -> ((TextView) gifts.findViewById(R.id.tv_backpack_value)).getText().toString().equals("价值30积分"));
    }

    @Test
    public void countdownsAndCritEventsFollowTheServerClock() {
        // Every computation-scheduler timer now waits for this clock to be triggered or advanced;
        // tearDown removes the override.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        enter(100001, "测试用户的房间");
        // Type 72 opens the magic event: opened at 10999, server time 12500, duration 60. An
        // elapsed 1501 ms leaves 58.499, shown as 58, so the countdown follows the server clock,
        // not the device's.
        RoomApi.get().post(100001, 72, map("magicOpenTime", 10999, "systemTime", 12500, "magicDuration", 60));
        Wait.until(() -> room.findViewById(R.id.magic_layout).getVisibility() == View.VISIBLE);
        // Runs actions already due at the clock's current time without moving it, such as the
        // countdown's first tick.
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        assertEquals("58", text(R.id.magic_countdown_view));
        RoomApi.get().post(100001, 73, map("critRoomOpenTime", 1000, "systemTime", 100000, "critEffectiveTime", 30));
        List<String> notices = notices();
        RoomApi.get().post(100001, 76, map("critEggNum", 0));
        RoomApi.get().post(100001, 60, map());
        Wait.until(() -> notices.contains("暴击活动正在进行，快来开箱子抢砸幸运礼物吧！"));
        // An egg count of 0 keeps the counter hidden, and 3 later shows it.
        assertEquals(View.GONE, room.findViewById(R.id.crit_egg_count_view).getVisibility());
        RoomApi.get().post(100001, 76, map("critEggNum", 3));
        Wait.until(() -> text(R.id.crit_egg_count_view).equals("3"));
        RoomApi.get().post(100001, 62, map("nick", "麦上小红", "prizeName", "城堡"));
        Wait.until(() -> notices.contains("恭喜 麦上小红 开箱子 开出暴击礼物 城堡 ，真是运气爆棚！！！"));
        // Type 77 ends the crit event, which hides its layout.
        RoomApi.get().post(100001, 77, map());
        Wait.until(() -> room.findViewById(R.id.crit_layout).getVisibility() == View.GONE);
        RoomApi.get().post(100001, 49, map("actType", 1, "nick", "麦上小明", "prizeName", "跑车"));
        RoomApi.get().post(100001, 49, map("actType", 2, "nick", "麦上小红", "prizeName", "城堡"));
        // Notices are paced by the test clock, so each poll fires due actions before checking.
        Wait.until(() -> {
            clock.triggerActions();
            return notices.contains("厉害了! 麦上小明 扭蛋获得 跑车");
        });
        // The room is destroyed before the clock moves 6 s, so the second queued notice must never
        // be added.
        rooms.remove(0).destroy();
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertFalse(notices.contains("厉害了! 麦上小红 开转盘获得 城堡"));
    }
}
