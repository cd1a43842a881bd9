/*
 * Robolectric tests that drive the circle screens the way a user would. Posts are seeded into
 * StubServer through CircleTests, then an activity or fragment is brought up. Taps and waits then
 * check what the lists, dialogs, toasts and started intents show. Activities opened through open
 * are kept in controllers and destroyed after every test. Most steps rest on row from CircleTests,
 * which blocks until a list holds an exact row count, so each count used here is part of the
 * expected behaviour. Uid 100001 is the account whose own posts get the owner menus and in whose
 * name the chat login runs.
 */
package com.mellador.siyu.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.MainActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.stub.CircleApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.MeCircleActivity;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.activity.RecordActivity;
import com.mellador.siyu.circle.detail.CircleListFragment;
import com.mellador.siyu.circle.viewmodel.CircleListViewModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static com.mellador.siyu.circle.CircleTests.circle;
import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.post;
import static com.mellador.siyu.circle.CircleTests.row;
import static com.mellador.siyu.circle.CircleTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * findViewHolderForAdapterPosition only finds rows that are laid out, so the tall screen set here
 * decides how many rows row can reach without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CircleListTest {

    /**
     * Holds every controller created by open, in opening order; close destroys them all, so no
     * activity outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
    }

    /**
     * setup takes the activity through create, start and resume before it is returned, and the
     * controller is recorded so close can destroy it later.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Opens a user's circle the way the app does: MeCircleActivity.start is called on a bare host,
     * and the intent it started is replayed into a new activity. The third argument is true only
     * for 100001, the uid the share step logs in as.
     */
    private MeCircleActivity circleOf(long uid) {
        Activity host = open(Activity.class, null);
        MeCircleActivity.start(host, String.valueOf(uid), uid == 100001);
        return open(MeCircleActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** Taps the item of the latest button list. */
    private static void choose(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Every item whose text equals item is clicked, so a duplicate is tapped twice and an
        // absent item is skipped without error. Idling the main looper afterwards lets the
        // dialog's handler run before the caller asserts.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The main screen's 圈圈 tab, on its 广场 page. */
    private View circleTab(MainActivity main) {
        click(main.findViewById(R.id.rb_main_circle));
        View page = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        click(text(page, "广场"));
        // Fails at once if the tap did not leave the pager on index 1, which plaza relies on.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.circle_pager)).getCurrentItem());
        return page;
    }

    /**
     * Reads the page fragment at index 1 from the pager adapter, the page circleTab has just
     * selected.
     */
    private static Fragment plaza(View page) {
        return ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.circle_pager)).getAdapter()).getItem(1);
    }

    @Test
    public void plazaTabsLoadWhenShownAndPage() {
        StubServer.get().addUser(200, "小红", 0);
        // Twenty-five posts have privacy 3 and one has privacy 0. Because createAt rises with each
        // post, 私密 is the newest, yet row 0 must show 帖24, so the private post stays out of this
        // list.
        for (int i = 0; i < 25; i++) {
            post(200, "帖" + i, 3);
        }
        post(200, "私密", 0);
        Fragment plaza = plaza(circleTab(open(MainActivity.class, null)));
        List<Fragment> tabs = plaza.getChildFragmentManager().getFragments();
        RecyclerView first = tabs.get(0).getView().findViewById(R.id.recycler_view);
        // The first page settles at 21 rows. Scrolling to position 20 must bring the count to 26,
        // one more row than the 25 posts with privacy 3.
        assertNotNull(text(row(first, 21, 0), "帖24"));
        first.scrollToPosition(20);
        Wait.until(() -> first.getAdapter().getItemCount() == 26);
        // Tab 2 has loaded nothing while it is off screen; selecting it in the inner pager is what
        // fills its list to the same 21 rows.
        assertTrue(((CircleListViewModel) ((CircleListFragment) tabs.get(2)).getViewModel()).data.isEmpty());
        ((ViewPager) plaza.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        row(tabs.get(2).getView().findViewById(R.id.recycler_view), 21, 0);
    }

    @Test
    public void circleTabShowsItsPagesAgesAndRecords() {
        StubServer.get().addUser(200, "小红", 0);
        post(200, "广场帖", 3);
        MainActivity main = open(MainActivity.class, null);
        View page = circleTab(main);
        assertNotNull(text(page, "关注"));
        assertNotNull(text(page, "话题"));
        // One post gives two rows, and row 0 must show the poster's age as StubServer holds it.
        View row = row(plaza(page).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view), 2, 0);
        assertNotNull(text(row, String.valueOf(StubServer.get().users.get(200L).age)));
        // Tapping 评论和@ starts RecordActivity with type 1, the same type RecordActivityTest opens
        // for the comments list.
        click(text(page, "评论和@"));
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(1, records.getIntExtra("type", 0));
    }

    @Test
    public void othersPostIsLikedSharedReportedAndOpened() {
        // roomUid 9 is the value the second tap below must carry as its roomUid extra.
        StubServer.get().addUser(200, "小红", 0).roomUid = 9;
        CircleApi.Post post = post(200, "晒图", 3, "http://127.0.0.1/1.png");
        MeCircleActivity activity = circleOf(200);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View item = row(list, 2, 0);
        // Each tap toggles the like. The count text goes to 1 with 点赞成功, then back to 0 with 取消成功,
        // and the post's likers in StubServer end empty.
        click(item.findViewById(R.id.aw5));
        Wait.until(() -> "1".equals(((TextView) row(list, 2, 0).findViewById(R.id.aw5)).getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        click(row(list, 2, 0).findViewById(R.id.aw5));
        Wait.until(() -> "0".equals(((TextView) row(list, 2, 0).findViewById(R.id.aw5)).getText().toString()));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.likers.isEmpty());

        // Each of the next taps starts an activity, checked through its extras: the poster's uid
        // 200, roomUid 9 from above, and the post id as circleId. A tap on the whole row starts
        // CircleDetailActivity.
        item = row(list, 2, 0);
        click(item.findViewById(R.id.ri));
        assertEquals(200, shadowOf(activity).getNextStartedActivity().getLongExtra("uid", 0));
        click(item.findViewById(R.id.uh));
        assertEquals(9, shadowOf(activity).getNextStartedActivity().getLongExtra("roomUid", 0));
        click(item.findViewById(R.id.ml));
        assertEquals(post.id, shadowOf(activity).getNextStartedActivity().getStringExtra("circleId"));
        click(item);
        assertEquals(CircleDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This view opens a list dialog each time; 举报 starts CommonWebViewActivity on a URL ending
        // in reportUid=200.
        click(item.findViewById(R.id.ua));
        choose("举报");
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url").endsWith("/cool/modules/report/index.html?reportUid=200"));

        click(item.findViewById(R.id.ua));
        choose("分享");
        // Sharing to 微信 is checked only through a StatisticManager event that starts with
        // Share-Result and mentions Wechat.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信"));
        Wait.until(() -> StatisticManager.Instance().events.stream().anyMatch(e -> e.startsWith("Share-Result") && e.contains("Wechat")));

        click(item.findViewById(R.id.ua));
        choose("分享");
        // App内部 starts SelectFriendActivity for a result. Giving 100001 a follow of 200 before the
        // picker opens is what makes its list hold exactly one user.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "App内部"));
        Intent friends = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectFriendActivity.class.getName(), friends.getComponent().getClassName());
        StubServer.get().home.follows.put(100001L, java.util.Collections.singleton(200L));
        SelectFriendActivity picker = open(SelectFriendActivity.class, friends);
        ListView users = picker.findViewById(R.id.friend_list);
        Wait.until(() -> users.getCount() == 1);
        // Picking that user finishes the picker. Robolectric does not route results between
        // activities on its own, so the picker's result code and intent are passed back to the
        // circle activity by hand.
        shadowOf(users).performItemClick(0);
        assertTrue(picker.isFinishing());
        // The chat login as 100001 happens before the result is delivered. The wait then looks for
        // a P2P message to 200 whose ShareCircleAttachment carries this post's id.
        NIMClient.getService(AuthService.class).login(new LoginInfo("100001", "token"));
        PreventDoubleClickUtil.isFastClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(activity).receiveResult(friends, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Wait.until(() -> NIMClient.getService(MsgService.class).sessionMessages(SessionTypeEnum.P2P, "200").stream()
                .anyMatch(m -> post.id.equals(((ShareCircleAttachment) m.getAttachment()).circleInfo.getId())));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Collects the texts of every item in the latest list dialog, in order, so a whole menu can be
     * compared exactly.
     */
    private static List<String> menu() {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            texts.add(items.getAdapter().getItem(i).toString());
        }
        return texts;
    }

    @Test
    public void ownPostsShowTheirReviewAndChangePrivacyOrGo() {
        // Three own posts are seeded: one with privacy 1, one with legality 1, and one with
        // legality 0 and a reason. The last created, 违规, is row 0 of the four rows.
        CircleApi.Post friends = post(100001, "朋友", 1);
        post(100001, "审核", 3).legality = 1;
        CircleApi.Post refused = post(100001, "违规", 3);
        refused.legality = 0;
        refused.legalityResult = "含有违规内容";
        MeCircleActivity activity = circleOf(100001);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View row = row(list, 4, 0);
        // Row 0 is the refused post, and its state icon must come from a98.
        assertEquals(R.drawable.a98, shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId());
        // This tap opens a dialog showing legalityResult. Its positive button starts
        // PublishActivity with the refused post as bean, so it can be edited.
        click(row.findViewById(R.id.my));
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "含有违规内容"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("违规", ((com.dratavan.xchat_android_core.circle.bean.MeCircleBean) edit.getSerializableExtra("bean")).getText());

        assertNotNull(text(row(list, 4, 1), "审核中"));
        // A post with legality 1 shows 审核中, and its menu lacks 分享: it offers only 公开范围 and 删除.
        click(row(list, 4, 1).findViewById(R.id.ua));
        assertEquals(java.util.Arrays.asList("公开范围", "删除"), menu());
        ShadowDialog.getLatestDialog().dismiss();

        assertNotNull(text(row(list, 4, 2), "朋友可见"));
        click(row(list, 4, 2).findViewById(R.id.ua));
        assertEquals(java.util.Arrays.asList("分享", "公开范围", "删除"), menu());
        // 公开范围 opens a second list, so choose reads the newest dialog again. 仅自己 sets privacy 0 on
        // the StubServer post and relabels the row 仅自己可见.
        choose("公开范围");
        choose("仅自己");
        Wait.until(() -> text(row(list, 4, 2), "仅自己可见") != null);
        assertEquals(0, friends.privacy);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        click(row(list, 4, 2).findViewById(R.id.ua));
        // Deleting asks for confirmation first. After 删除成功 the post is gone from StubServer and
        // the list drops from four rows to three.
        choose("删除");
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除该圈圈？"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(circle().posts.containsKey(friends.id));
        row(list, 3, 1);
    }

    @Test
    public void emptyListsSayWhatToDoAndFollowingReloadsWhenShown() {
        StubServer.get().addUser(200, "小红", 0);
        View root = circleOf(100001).getWindow().getDecorView();
        // With no posts the owner sees a prompt to post; the tap on 发个圈圈 only has to run without
        // failing.
        Wait.until(() -> text(root, "把人生中最值得纪念的圈起来") != null);
        click(text(root, "发个圈圈"));
        // The switch and the certified flag are changed in StubServer and re-fetched through
        // refreshCaches before a fresh activity opens. That activity then asks for real-name
        // verification, and 实名认证 leads to CommonWebViewActivity.
        StubServer.get().initInfo.momentsCertificationSwitch = true;
        StubServer.get().users.get(100001L).certified = false;
        refreshCaches();
        MeCircleActivity uncertified = circleOf(100001);
        Wait.until(() -> text(uncertified.getWindow().getDecorView(), "要先实名认证才可以发圈圈哦") != null);
        click(text(uncertified.getWindow().getDecorView(), "实名认证"));
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(uncertified).getNextStartedActivity().getComponent().getClassName());
        // Both values are put back and fetched again, so the rest of this test runs as a certified
        // user.
        StubServer.get().initInfo.momentsCertificationSwitch = false;
        StubServer.get().users.get(100001L).certified = true;
        refreshCaches();

        // Another user's empty circle shows a different message from the owner's.
        View other = circleOf(200).getWindow().getDecorView();
        Wait.until(() -> text(other, "这个圈圈还有待发掘") != null);

        FragmentActivity host = open(FragmentActivity.class, null);
        // newInstance(1) is hosted alone in a bare FragmentActivity, and its empty list explains
        // what it will show once followed users post.
        CircleListFragment following = CircleListFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, following).commitNow();
        Wait.until(() -> text(host.getWindow().getDecorView(), "你关注的TA的圈圈都会显示在这里哦") != null);
        // 100001 now follows 200, and 200 posts with privacy 2. setUserVisibleHint(true) alone
        // must reload the list, without recreating the fragment: the new post then appears with
        // 已关注.
        StubServer.get().home.follows.put(100001L, java.util.Collections.singleton(200L));
        post(200, "粉丝可见", 2);
        following.setUserVisibleHint(true);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertNotNull(text(row(list, 2, 0), "粉丝可见"));
        assertNotNull(text(row(list, 2, 0), "已关注"));
    }

    @Test
    public void likeInThePostShowsInTheList() {
        StubServer.get().addUser(200, "小红", 0);
        post(200, "帖", 3);
        MeCircleActivity activity = circleOf(200);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        click(row(list, 2, 0));
        // The detail screen is built from the intent the row tap started, while the circle
        // activity stays alive beneath it.
        CircleDetailActivity detail = open(CircleDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        Wait.until(() -> detail.findViewById(R.id.content_layout).isShown());
        // A like given in CircleDetailActivity must show as count 1 in row 0 of the circle list,
        // with no action on the list itself.
        click(detail.findViewById(R.id.amt));
        Wait.until(() -> "1".equals(((TextView) row(list, 2, 0).findViewById(R.id.aw5)).getText().toString()));
    }

    /**
     * Blocks on a fresh init call and on a user info fetch for 100001 with the flag true, so
     * screens opened afterwards read the settings just changed in StubServer.
     */
    private static void refreshCaches() {
        Wait.value(com.dratavan.xchat_android_core.initial.InitialModel.get().init());
        Wait.value(com.dratavan.xchat_android_core.user.UserModel.get().getUserInfo(100001, true));
    }
}
