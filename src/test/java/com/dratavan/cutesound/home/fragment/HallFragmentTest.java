/*
 * Drives the hall tab of MainActivity under Robolectric and checks what its list, banner, family
 * list and mention tip show as data arrives. The helpers open the tab, take the data binding from
 * the fragment's root view and read the rows of the HomeHallAdapter. post pushes one message into
 * the hall room through ChatRoomService, while the second test feeds a whole history at once
 * through EventBus. The tests expect two banners, three families and fixed avatar and gift image
 * URLs, all from StubServer's data, and the first test edits that data to trigger reloads.
 */
package com.dratavan.cutesound.home.fragment;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.binding.FragmentFindBinding;
import com.dratavan.cutesound.home.adapter.HomeHallAdapter;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.ui.MainActivity;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.family.event.FamilyUpdateEvent;
import com.dratavan.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallHistoryEvent;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_library.rxbus.RxEventBus;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest {

    private MainActivity activity;

    /**
     * Stores the activity in the field so tests can check the activities it starts. Clicking the
     * find tab makes the fragment tagged "tab1" exist, and the cast fails if that tag holds
     * another fragment.
     */
    private HallFragment hall() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_main_find).performClick();
        return (HallFragment) activity.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    private static FragmentFindBinding binding(HallFragment hall) {
        // The binding belongs to the first child of the fragment's root view, not to the root
        // itself, so getBinding on the root would not find it.
        return DataBindingUtil.getBinding(((ViewGroup) hall.getView()).getChildAt(0));
    }

    private static List<HomeHallMsgInfo> rows(HallFragment hall) {
        return ((HomeHallAdapter) binding(hall).hallList.getAdapter()).getData();
    }

    private static HomeHallMsgInfo last(HallFragment hall) {
        List<HomeHallMsgInfo> rows = rows(hall);
        // Throws when the list is empty, so callers use it only inside Wait.until or after a wait
        // has already seen a row.
        return rows.get(rows.size() - 1);
    }

    private static void post(String account, String nick, String text, String attachJson) {
        ChatRoomMember member = new ChatRoomMember();
        member.setAccount(account);
        member.setNick(nick);
        // The member carries only account and nick; the avatar URL asserted later is looked up
        // from the account, not passed here.
        ChatRoomService.post(PublicChatHallDataManager.ROOM_ID, member, text, attachJson, null);
    }

    @Test
    public void previewsTheHallWithGiftsAtsBannerAndFamilies() {
        HallFragment hall = hall();
        FragmentFindBinding binding = binding(hall);
        // Waits for the stub's initial two banners and three families, so the later counts of four
        // families and one banner are changes and not first loads.
        Wait.until(() -> binding.banner.getViewPager().getAdapter().getCount() == 2
                && binding.familyList.getAdapter().getItemCount() == 3);

        post("100102", "萌友2", "晚上好", null);
        Wait.until(() -> "晚上好".equals(last(hall).getContent()));
        assertEquals(1, last(hall).getItemType());
        assertEquals("萌友2", last(hall).getNick());
        assertEquals(StubServer.url("/img/avatar_100102.png"), last(hall).getSenderAvatar());

        // An attach with no text becomes a type-2 row. Its content joins the target nick and the
        // gift count as "赠送 萌友2\n礼物x3", and its image comes from giftId 2.
        post("100001", "测试用户", null, "{first:28,second:281,giftReceiveInfo:{targetNick:'萌友2',giftId:2,giftNum:3}}");
        Wait.until(() -> last(hall).getItemType() == 2);
        assertEquals("赠送 萌友2\n礼物x3", last(hall).getContent());
        assertEquals(StubServer.url("/img/gift_2.png"), last(hall).getGiftImage());

        // aitUids holds 100001, the current user whose nick is the one mentioned, and that makes
        // the tip appear. The seven-letter nick shows as its first four letters plus "...", giving
        // "abcd...".
        post("100103", "abcdefg", null, "{first:28,second:282,aitFriendsInfo:{content:'@测试用户 来玩',aitUids:[100001]}}");
        Wait.until(() -> binding.aitTip.getVisibility() == View.VISIBLE);
        assertEquals("@测试用户 来玩", last(hall).getContent());
        assertEquals(activity.getString(R.string.hall_new_ait_tip, "abcd..."), binding.aitTip.getText().toString());
        // Clicking hides the tip and opens the public chat hall screen, which is checked through
        // the activity's started-intent queue.
        binding.aitTip.performClick();
        assertEquals(View.GONE, binding.aitTip.getVisibility());
        assertEquals(PublicChatHallHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> family = new HashMap<>();
        family.put("familyId", "4");
        family.put("familyName", "家族4");
        // Editing the stub alone changes nothing on screen; the FamilyUpdateEvent on RxEventBus is
        // what makes the fragment fetch the list again.
        StubServer.get().home.families.add(family);
        RxEventBus.get().post(new FamilyUpdateEvent());
        Wait.until(() -> binding.familyList.getAdapter().getItemCount() == 4);

        // Switching to the home tab and back makes the fragment reload its banners. The binding
        // captured at the start is still the one checked, so this also relies on the hall view
        // surviving the switch.
        StubServer.get().home.banners.get("find").remove(0);
        activity.findViewById(R.id.rb_main_home).performClick();
        activity.findViewById(R.id.rb_main_find).performClick();
        Wait.until(() -> binding.banner.getViewPager().getAdapter().getCount() == 1);
    }

    @Test
    public void keepsTheNewest30WithTimesAfterGapsOverFiveMinutes() {
        HallFragment hall = hall();
        // Times start an hour ahead of now and are one minute apart. The extra 240000 from index
        // 20 makes the 19-to-20 gap exactly 300000 ms, and the extra 240001 from index 21 makes
        // the 20-to-21 gap 300001 ms, so only the second gap is over five minutes.
        long base = System.currentTimeMillis() + 3600000;
        List<ChatRoomMessage> newestFirst = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            long time = base + i * 60000L + (i >= 20 ? 240000 : 0) + (i >= 21 ? 240001 : 0);
            // Inserting at the front leaves the list newest first, with m39 at index 0, which is
            // the order the history event carries.
            newestFirst.add(0, message("m" + i, time));
        }
        // Rows are read right after post with no wait, so this relies on the subscriber updating
        // the adapter on the posting thread.
        EventBus.getDefault().post(new PublicChatHallHistoryEvent(newestFirst));
        List<HomeHallMsgInfo> rows = rows(hall);
        // Of the 40 messages only m10 to m39 are kept. A type-3 row before the first kept message
        // and another before m21 make 32 new rows at the end of the list, oldest first.
        List<HomeHallMsgInfo> added = rows.subList(rows.size() - 32, rows.size());
        List<Integer> types = new ArrayList<>();
        for (HomeHallMsgInfo row : added) {
            types.add(row.getItemType());
        }
        List<Integer> expected = new ArrayList<>();
        expected.add(3);
        for (int i = 10; i < 40; i++) {
            // Only index 21 gets a type-3 row in the middle, because its gap is 300001 ms; index
            // 20's gap of exactly 300000 ms does not count.
            if (i == 21) {
                expected.add(3);
            }
            expected.add(1);
        }
        assertEquals(expected, types);
        assertEquals("m10", added.get(1).getContent());
        assertEquals("m39", added.get(31).getContent());
    }

    /** A hall message at a given time from account 200. */
    private static ChatRoomMessage message(String content, long time) {
        ChatRoomMember sender = new ChatRoomMember();
        sender.setNick("用户200");
        // The anonymous subclass fixes getTime to the given value, so the gap rules can be driven
        // without a real clock.
        ChatRoomMessageImpl message = new ChatRoomMessageImpl(PublicChatHallDataManager.ROOM_ID, SessionTypeEnum.ChatRoom, content, null) {
            @Override
            public long getTime() {
                return time;
            }
        };
        message.stamp("200", sender, false);
        return message;
    }
}
