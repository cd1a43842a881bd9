/*
 * Checks RoomFragment, the "tab0" fragment of MainActivity: its indicator titles, the fragment
 * class behind each pager page, tab and search clicks, rebuilding after the server's tab list
 * changes, check mode, and the certification rules of the create-room button. titles reads
 * mIndicator's texts, and pages instantiates every pager position. createRoom presses the button
 * and answers any dialog, then opened waits for the next started activity. Stub edits to tabs,
 * certification and user flags reach the screen only after HomeModel, InitialModel or UserModel
 * reloads them.
 */
package com.dratavan.cutesound.room.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Screen;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.home.fragment.RoomRecommendFragment;
import com.dratavan.cutesound.ui.MainActivity;
import com.dratavan.cutesound.ui.search.SearchActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomFragmentTest {

    private static RoomFragment roomFragment(MainActivity activity) {
        // The cast fails if "tab0" holds another fragment.
        return (RoomFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    private static List<String> titles(RoomFragment fragment) {
        return Screen.texts(fragment.mIndicator);
    }

    private static List<Class<?>> pages(RoomFragment fragment) {
        List<Class<?>> pages = new ArrayList<>();
        ViewPager pager = fragment.mViewPager;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem returns the existing fragment at each position or creates it, so
            // listing the pages also builds any page not yet built.
            pages.add(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getClass());
        }
        return pages;
    }

    @Test
    public void tabsPagesAndSearch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RoomFragment fragment = roomFragment(controller.get());
        // The first and last titles are fixed pages, and the five between come from the server's
        // tab list. That is why removing the server's first tab later drops "娱乐", the second
        // title.
        List<String> expected = Arrays.asList("热门", "娱乐", "音乐", "处CP", "游戏", "电台", "萌新");
        assertEquals(expected, titles(fragment));
        assertEquals(Arrays.asList(RoomRecommendFragment.class, HomeTabFragment.class, HomeTabFragment.class,
                HomeTabFragment.class, HomeTabFragment.class, HomeTabFragment.class, RoomNewUserListFragment.class), pages(fragment));
        Screen.find(fragment.mIndicator, "音乐").performClick();
        assertEquals(2, fragment.mViewPager.getCurrentItem());
        // The click also records a statistic whose name starts with "newuser_click"; only the last
        // recorded event is checked.
        assertTrue(StatisticManager.Instance().events.get(StatisticManager.Instance().events.size() - 1).startsWith("newuser_click"));

        fragment.searchIcon.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // Recreating without touching the stub must rebuild the same titles.
        controller.recreate();
        assertEquals(expected, titles(roomFragment(controller.get())));

        // the server's tabs changed before the screen was built again: each tab gets its own page
        StubServer.get().home.tabs.remove(0);
        // Tabs are reloaded into HomeModel before recreate so the rebuilt fragment reads the new
        // list; the stub edit alone would not change it.
        HomeModel.get().loadTabs();
        controller.recreate();
        fragment = roomFragment(controller.get());
        assertEquals(Arrays.asList("热门", "音乐", "处CP", "游戏", "电台", "萌新"), titles(fragment));
        assertEquals(Arrays.asList(RoomRecommendFragment.class, HomeTabFragment.class, HomeTabFragment.class,
                HomeTabFragment.class, HomeTabFragment.class, RoomNewUserListFragment.class), pages(fragment));
        // The page after the fixed first one is now the server tab with id 2, passed in the
        // "tab_id" argument.
        assertEquals(2, ((Fragment) fragment.mViewPager.getAdapter().instantiateItem(fragment.mViewPager, 1)).getArguments().getInt("tab_id"));
    }

    @Test
    public void checkModeShowsTheCheckTabsAndLoadsTheFirst() {
        // BasicConfig.INSTANCE is shared by every test in the process, so check mode is switched
        // off in finally even when an assertion fails.
        BasicConfig.INSTANCE.setCheck(true);
        try {
            RoomFragment fragment = roomFragment(Robolectric.buildActivity(MainActivity.class).setup().get());
            assertEquals(Arrays.asList("娱乐", "音乐", "萌新"), titles(fragment));
            HomeTabFragment first = (HomeTabFragment) fragment.mViewPager.getAdapter().instantiateItem(fragment.mViewPager, 0);
            // Only three tabs show, and the first is a HomeTabFragment whose list reaches four
            // items.
            Wait.until(() -> first.getBinding().recyclerView.getAdapter().getItemCount() == 4);
        } finally {
            BasicConfig.INSTANCE.setCheck(false);
        }
    }

    /** Taps create-room and answers the dialog, if one shows, with button. */
    private static void createRoom(RoomFragment fragment, Integer button) {
        // Clearing the shadow's dialog record makes Screen.dialog read the dialog this tap opens,
        // not one left from an earlier call.
        ShadowDialog.reset();
        fragment.homeIcon.performClick();
        // With null no dialog is answered; nothing checks that none appeared.
        if (button != null) {
            assertTrue(Screen.dialog().endsWith("实名认证"));
            Screen.click(button);
        }
    }

    private static Intent opened(MainActivity activity) {
        // peek leaves the intent queued, so the wait does not consume it. get then removes it, so
        // the next call sees only newer starts.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void createRoomFollowsTheCertificationRules() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoomFragment fragment = roomFragment(activity);
        StubServer server = StubServer.get();
        // By default the certified user goes straight to their own room, uid 100001, and the stub
        // records that room as valid.
        createRoom(fragment, null);
        Intent room = opened(activity);
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(100001, room.getLongExtra("roomUid", 0));
        assertTrue(server.home.rooms.get(100001L).valid);

        server.users.get(100001L).certified = false;
        // The refresh of user 100001 is awaited so the app sees the uncertified flag before the
        // tap.
        Wait.value(UserModel.get().getUserInfo(100001, true));
        // An uncertified user now gets a dialog ending in "实名认证", and its positive button opens
        // the web view instead of the room.
        createRoom(fragment, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CommonWebViewActivity.class.getName(), opened(activity).getComponent().getClassName());

        // With certificationType 2 the dialog still appears, but the negative button lets the user
        // into the room anyway.
        server.initInfo.certificationType = 2;
        Wait.value(InitialModel.get().init());
        createRoom(fragment, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(AVRoomActivity.class.getName(), opened(activity).getComponent().getClassName());
        createRoom(fragment, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CommonWebViewActivity.class.getName(), opened(activity).getComponent().getClassName());

        // With certificationType 0 no dialog appears and the room opens. The null next intent
        // shows only one activity was started, and the main activity is not finishing.
        server.initInfo.certificationType = 0;
        Wait.value(InitialModel.get().init());
        createRoom(fragment, null);
        assertEquals(AVRoomActivity.class.getName(), opened(activity).getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
