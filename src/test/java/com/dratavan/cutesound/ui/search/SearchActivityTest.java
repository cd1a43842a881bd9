/*
 * Covers SearchActivity in three modes, each started from a SettingActivity caller: plain search,
 * sending a headwear, and sharing. The start helpers record an intent on the caller, and open
 * builds the search screen from that intent, so a start call must come before open. search types a
 * key and waits for the given row count. For zero rows it also waits for the no-data text, because
 * an empty adapter is also true before any reply arrives. Dialog text and button clicks go through
 * Screen.
 */
package com.dratavan.cutesound.ui.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Screen;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * One caller per test instance; open consumes its next started intent.
     */
    private final Activity caller = Robolectric.setupActivity(SettingActivity.class);

    private SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Types the text and waits for its result rows (none: the no-data view). */
    private static RecyclerView search(SearchActivity activity, String text, int rows) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(text);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // With rows above 0 the count alone is enough; otherwise the no-data string must also be
        // on screen.
        Wait.until(() -> list.getAdapter().getItemCount() == rows && (rows > 0
                || Screen.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.search_no_data))));
        return list;
    }

    @Test
    public void findsRoomsAndUsersOrShowsNoData() {
        SearchActivity.start(caller);
        SearchActivity activity = open();
        // The key matches 11 results; the first is a room, and clicking it opens AVRoomActivity
        // with roomUid 100101.
        RecyclerView list = search(activity, "萌友1", 11);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(100101, room.getLongExtra("roomUid", 0));
        // Both a key with no match and an empty key end in the no-data view.
        search(activity, "没有这个人", 0);
        search(activity, "", 0);

        // a reply for text cleared meanwhile fills no rows
        EditText edit = activity.findViewById(R.id.search_edit);
        // The text is typed while holding the StubServer monitor and cleared after Wait.posted;
        // the list must end empty even though a reply for the old text was requested.
        synchronized (StubServer.get()) {
            edit.setText("萌友1");
            ShadowLooper.idleMainLooper();
        }
        Wait.posted();
        edit.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void sendingAsksThenGivesForGold() {
        // Gson parses leniently here, so the unquoted keys and single quotes are accepted; days 7
        // becomes the validity shown in the confirm text.
        HeadWearInfo wear = new Gson().fromJson("{headwearId:1,name:'猫耳头饰',days:7}", HeadWearInfo.class);
        SearchActivity.start(caller, true, 1, null, wear, null);
        SearchActivity activity = open();
        RecyclerView list = search(activity, "6000102", 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_send).performClick();
        // The confirm dialog names the receiver's nick, the item and its 7 days.
        assertEquals("您将赠送给萌友2“猫耳头饰”\n有效期7天", Screen.dialog());
        Screen.click(DialogInterface.BUTTON_POSITIVE);
        Wait.until(() -> "赠送成功".equals(Screen.dialog()));
        StubServer server = StubServer.get();
        // Gold drops from 1000 to 900, and the receiver's expiry must lie more than six days
        // ahead; 86400000 ms is one day.
        assertEquals(900, server.users.get(100001L).goldNum, 0);
        assertTrue(server.decoration.owned.get(100102L).get("1:1") > System.currentTimeMillis() + 6 * 86400000L);

        // With 10 gold the send is refused and the balance stays at 10.
        server.users.get(100001L).goldNum = 10;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_send).performClick();
        Screen.click(DialogInterface.BUTTON_POSITIVE);
        // the refusal takes the progress dialog's place
        Wait.until(() -> "金币不足".equals(Screen.dialog()));
        assertEquals(10, server.users.get(100001L).goldNum, 0);
    }

    @Test
    public void shareReturnsThePickedUid() {
        SearchActivity.startToShare(caller, 7);
        SearchActivity activity = open();
        RecyclerView list = search(activity, "6000102", 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_send).performClick();
        // Sharing asks once, then finishes with RESULT_OK and the picked uid in EXTRA_TARGET_UID.
        assertEquals("是否分享该作品？", Screen.dialog());
        Screen.click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("100102", shadowOf(activity).getResultIntent().getStringExtra("EXTRA_TARGET_UID"));
    }
}
