/*
 * Opens an AVRoomActivity for room 100001 with user 100101 online, starts InviteSearchActivity
 * from it and checks which search results can be invited. pick types a key, waits for the single
 * row showing "ID:" plus the key, then clicks it. A user not in the room, or one already on the
 * mic, only gets a toast. A valid pick finishes the search with result code 100 and the user's
 * account.
 */
package com.dratavan.cutesound.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.stub.RoomApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteSearchActivityTest {

    private InviteSearchActivity search;

    private void pick(String key) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(key);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // Waiting for exactly one row with the matching ID keeps a row left over from an earlier
        // key from being clicked.
        Wait.until(() -> list.getChildCount() == 1
                && ("ID:" + key).equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_id)).getText().toString()));
        list.getChildAt(0).performClick();
    }

    @Test
    public void invitesAUserInTheRoomWhoIsNotOnTheMic() {
        RoomApi.get().rooms.get(100001L).online.add(100101L);
        ActivityController<AVRoomActivity> room = Robolectric.buildActivity(AVRoomActivity.class,
                new Intent().putExtra("roomUid", 100001L)).setup();
        // The room must have loaded its members and mic state before the checks behind pick can
        // pass.
        Wait.until(() -> AvRoomDataManager.get().getChatRoomMember("100101") != null
                && AvRoomDataManager.get().isOnMic(100002L));
        InviteSearchActivity.start(room.get());
        search = Robolectric.buildActivity(InviteSearchActivity.class,
                shadowOf(room.get()).getNextStartedActivityForResult().intent).setup().get();

        // a reply for text cleared meanwhile fills no rows
        EditText edit = search.findViewById(R.id.search_edit);
        // The key is typed while holding the StubServer monitor, and the text is cleared after
        // Wait.posted; the empty adapter afterwards is what the test checks.
        synchronized (StubServer.get()) {
            edit.setText("6000102");
            ShadowLooper.idleMainLooper();
        }
        Wait.posted();
        edit.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // 6000102 resolves to 100102, who is not in this room; 6000002 to 100002, who is on the
        // mic; 6000101 to 100101, who is online and off the mic.
        pick("6000102");
        assertEquals("该用户不在房间内!", ShadowToast.getTextOfLatestToast());
        pick("6000002");
        assertEquals("该用户已经在麦上了!", ShadowToast.getTextOfLatestToast());
        pick("6000101");
        assertTrue(search.isFinishing());
        assertEquals(100, shadowOf(search).getResultCode());
        assertEquals("100101", shadowOf(search).getResultIntent().getStringExtra("account"));
        // Destroys the room activity so it does not outlive the test.
        room.destroy();
    }
}
