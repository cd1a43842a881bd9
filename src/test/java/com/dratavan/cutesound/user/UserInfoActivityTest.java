/*
 * Robolectric tests for the user home page, run against the in-process StubServer. Each test seeds
 * users, photos, cars, gifts, magic and circle posts on the server first. open() then starts the
 * page through the intent Navigator.openUserHome builds and waits for the asynchronous sections to
 * fill. The helpers read texts, list sizes and visibilities by view id, and tap() returns whatever
 * activity a click started, so navigation is checked through intents rather than by launching the
 * targets.
 */
package com.dratavan.cutesound.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.stub.CircleApi;
import com.dratavan.stub.ProfileApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * Shared server instance; tests change its users and lists before open(), so all data has to
     * be seeded before the page loads.
     */
    private final StubServer server = StubServer.get();
    private UserInfoActivity activity;

    /**
     * SettingActivity serves only as the caller for Navigator.openUserHome, and UserInfoActivity
     * is built from the intent that call started. The Wait.until condition needs a non-empty car
     * list and text in both the gift and magic counters, which the assertions read afterwards.
     */
    private void open(long uid) {
        SettingActivity me = Robolectric.setupActivity(SettingActivity.class);
        Navigator.openUserHome(me, uid);
        activity = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        Wait.until(() -> count(R.id.car_recycler_view) > 0 && !text(R.id.gift_number).isEmpty() && !text(R.id.magic_tv_number).isEmpty());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the list has no adapter, so the wait in open() can poll before the page
     * attaches one.
     */
    private int count(int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Idling the main looper runs work the click posted before the next started activity is read;
     * the result is null when the click started nothing.
     */
    private Intent tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A RecyclerView has no view holders until it is measured and laid out, here 1080 wide exactly
     * and at most 1920 high. A position that was not laid out yields a null holder, and this
     * throws.
     */
    private View row(int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ownHomepageShowsEverySection() {
        StubServer.User user = server.users.get(100001L);
        user.userDesc = "签名";
        user.privatePhoto.addAll(Arrays.asList(new ProfileApi.Photo(1, "p1"), new ProfileApi.Photo(2, "p2")));
        user.cars.addAll(Arrays.asList(new ProfileApi.Car(1, "甲", ""), new ProfileApi.Car(2, "乙", ""), new ProfileApi.Car(3, "丙", "")));
        server.addUser(100002, "守护", 0);
        // Ten gifts, where the first counts 5 and the rest 1 each, so the gift header expects 5 +
        // 9 = 14.
        for (int i = 1; i <= 10; i++) {
            server.profile.giftReceived(100002, 100001, i, "礼物" + i, "", i == 1 ? 5 : 1, 10);
        }
        server.profile.magicReceived(100001, 1, "魔法", "");
        server.profile.magicReceived(100001, 1, "魔法", "");
        CircleApi.Post post = new CircleApi.Post();
        post.id = "m1";
        post.uid = 100001;
        post.urls = Arrays.asList("u1", "u2");
        server.circle.posts.put(post.id, post);
        open(100001);

        assertEquals("我的圈圈", text(R.id.tv_circle_hint));
        assertEquals("1", text(R.id.tv_circle_count));
        assertEquals(2, count(R.id.circle_recycler_view));
        assertEquals("签名", text(R.id.photo_tv_userDesc));
        assertEquals(3, count(R.id.photo_recycler_view));
        assertEquals("ID:8001  成员:1", text(R.id.family_tv_id_and_member_count));
        assertEquals(1, count(R.id.rank_recycler_view));
        assertEquals("TA收到的礼物（14）", text(R.id.gift_number));
        assertEquals(12, count(R.id.gift_recycler_view));
        assertEquals("座驾（3）", text(R.id.car_tv_number));
        // The car adapter holds one entry ahead of the three seeded cars: size 4, with car 1 at
        // index 1. Row 0 is that leading entry, which on one's own page opens the decoration
        // store.
        List<?> cars = ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.car_recycler_view)).getAdapter()).getData();
        assertEquals(4, cars.size());
        assertEquals(1, ((CarInfo) cars.get(1)).getCarId());
        assertEquals("被施展的魔法（2）", text(R.id.magic_tv_number));

        // The photo list also leads with an extra row: row 0 opens AddPhotoActivity, and row 2 is
        // the second photo, passed on as position 1.
        assertEquals(".ui.user.AddPhotoActivity", tap(row(R.id.photo_recycler_view, 0)).getComponent().getShortClassName());
        Intent photo = tap(row(R.id.photo_recycler_view, 2));
        assertEquals(1, photo.getIntExtra("position", -1));
        assertEquals(".decoration.view.DecorationStoreActivity", tap(row(R.id.car_recycler_view, 0)).getComponent().getShortClassName());
        assertEquals("8001", tap(activity.findViewById(R.id.family_container)).getStringExtra("familyId"));
        assertEquals(true, tap(activity.findViewById(R.id.ll_circle_container)).getBooleanExtra("mine", false));
        assertEquals(UriProvider.JAVA_WEB_URL + "/cool/modules/guardRank/index.html?uid=100001",
                tap(activity.findViewById(R.id.rank_container)).getStringExtra("url"));
    }

    @Test
    public void anotherUsersEmptyHomepageShowsHintsAndReloadsOnItsInfo() {
        server.addUser(100002, "别人", 0);
        open(100002);
        assertEquals("TA的圈圈", text(R.id.tv_circle_hint));
        assertEquals(View.VISIBLE, visibility(R.id.photo_tv_no_data_hint));
        assertEquals(View.GONE, visibility(R.id.photo_recycler_view));
        assertEquals(View.GONE, visibility(R.id.family_container));
        assertEquals(View.VISIBLE, visibility(R.id.rank_tv_no_data_hint));
        assertEquals(View.VISIBLE, visibility(R.id.gift_tv_no_data_hint));
        assertEquals(View.VISIBLE, visibility(R.id.magic_tv_no_data_hint));
        assertEquals("座驾（0）", text(R.id.car_tv_number));
        // On another user's page the leading car row starts nothing, so tap() returns null.
        assertEquals(null, tap(row(R.id.car_recycler_view, 0)));

        // The photo is added on the server after the page loaded, so it shows only after a reload.
        // Posting uid 100001's info leaves the count at 0; posting the shown user's own UserInfo
        // reloads the page to one photo.
        server.users.get(100002L).privatePhoto.add(new ProfileApi.Photo(1, "p1"));
        EventBus.getDefault().post(Wait.value(UserModel.get().getUserInfo(100001, true)));
        UserInfo other = Wait.value(UserModel.get().getUserInfo(100002, true));
        ShadowLooper.idleMainLooper();
        assertEquals(0, count(R.id.photo_recycler_view));
        EventBus.getDefault().post(other);
        Wait.until(() -> count(R.id.photo_recycler_view) == 1);
        assertEquals(View.GONE, visibility(R.id.photo_tv_no_data_hint));
    }
}
