/*
 * Checks the follow and fan lists of user 100001 against StubServer data. list waits until the
 * adapter holds the expected row count and row 0 is bound, so row can reach child views. opened
 * reads the class of the activity a click started. The follow test also puts a followed user
 * online in room 100001, which shows the find-him action on that row only.
 */
package com.dratavan.cutesound.ui.relation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.user.UserInfoActivity;
import com.dratavan.stub.RoomApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelationListsTest {

    private static RecyclerView list(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both conditions are needed, because the data can arrive before layout binds any view
        // holder.
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void followsOpenFindAndCancel() {
        // 100105 is put online in room 100001 so that the first row shows the find-him action.
        RoomApi.get().rooms.get(100001L).online.add(100105L);
        AttentionListActivity activity = Robolectric.setupActivity(AttentionListActivity.class);
        RecyclerView list = list(activity, 5);
        List<Long> uids = new ArrayList<>();
        for (Object info : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            uids.add(((AttentionInfo) info).getUid());
        }
        // The follow list comes newest first, from 100105 down to 100101.
        assertEquals(Arrays.asList(100105L, 100104L, 100103L, 100102L, 100101L), uids);
        row(list, 0, R.id.rly).performClick();
        assertEquals(UserInfoActivity.class.getName(), opened(activity));
        assertEquals(View.VISIBLE, row(list, 0, R.id.find_him_layout).getVisibility());
        assertNotEquals(View.VISIBLE, row(list, 1, R.id.find_him_layout).getVisibility());
        row(list, 0, R.id.find_him_layout).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // roomUid is the room the followed user is in, 100001, not that user's own uid.
        assertEquals(100001L, room.getLongExtra("roomUid", 0));
        // Cancelling removes the row; list then waits for four rows, and StubServer's follow set
        // must no longer hold 100105.
        row(list, 0, R.id.tv_cancel).performClick();
        list(activity, 4);
        assertFalse(StubServer.get().home.follows.get(100001L).contains(100105L));
    }

    @Test
    public void fansNotFollowedBackCanBeFollowed() {
        FansListActivity activity = Robolectric.setupActivity(FansListActivity.class);
        RecyclerView list = list(activity, 4);
        assertEquals(100110L, ((FansInfo) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getUid());
        // The first fan shows the follow button as VISIBLE, the fourth as INVISIBLE.
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_attention).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 3, R.id.tv_attention).getVisibility());
        row(list, 0, R.id.tv_attention).performClick();
        // After the follow call the button hides and the follow count reaches 6.
        Wait.until(() -> row(list, 0, R.id.tv_attention).getVisibility() == View.INVISIBLE);
        assertEquals(6, StubServer.get().users.get(100001L).followNum);
    }
}
