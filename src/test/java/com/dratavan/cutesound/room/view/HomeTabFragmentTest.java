/*
 * Checks HomeTabFragment hosted alone: a tab's rooms load in pages, and an empty tab shows
 * placeholders. shown builds a fragment for a tab id, attaches it to a SettingActivity used only
 * as a host, marks it visible and returns its RecyclerView. The first test adds twelve valid rooms
 * to tab 2 on StubServer before calling it.
 */
package com.dratavan.cutesound.room.view;

import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.home.adapter.HomeAdapter;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.stub.RoomApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    private static RecyclerView shown(int tabId) {
        SettingActivity host = Robolectric.setupActivity(SettingActivity.class);
        HomeTabFragment fragment = HomeTabFragment.newInstance(tabId);
        // commitNow attaches the fragment synchronously, so getBinding() below already refers to a
        // created view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment is marked visible only after it is attached, as a pager would do for the
        // page on screen.
        fragment.setUserVisibleHint(true);
        return fragment.getBinding().recyclerView;
    }

    @Test
    public void roomsOfTheTabByPagesOf15() {
        for (int i = 0; i < 12; i++) {
            RoomApi.Room room = new RoomApi.Room();
            room.uid = 200000 + i;
            room.title = "房间" + i;
            room.tabId = 2;
            room.valid = true;
            StubServer.get().home.rooms.put(room.uid, room);
        }
        RecyclerView list = shown(2);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        // The first page holds 15 rows; row 2 is type 2 and row 3 is type 3.
        Wait.until(() -> adapter.getData().size() == 15);
        assertEquals(2, adapter.getData().get(2).getItemType());
        assertEquals(3, adapter.getData().get(3).getItemType());
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the end loads one more row. getItemCount is then one above the data size,
        // the extra item being the adapter's footer.
        Wait.until(() -> adapter.getData().size() == 16);
        assertEquals(16, adapter.getItemCount() - 1);
    }

    @Test
    public void anEmptyTabShowsThreePlaceholders() {
        // Tab 9 has no rooms on the stub, so three filler rows that are not HomeRoom appear, and
        // no footer is added.
        HomeAdapter adapter = (HomeAdapter) shown(9).getAdapter();
        Wait.until(() -> adapter.getData().size() == 3);
        assertFalse(adapter.getData().get(0) instanceof HomeRoom);
        assertEquals(3, adapter.getItemCount());
    }
}
