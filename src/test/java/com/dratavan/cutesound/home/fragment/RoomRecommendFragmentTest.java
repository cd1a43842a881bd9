/*
 * Checks the first page of MainActivity's room pager, a HomeAdapter list. The test covers the row
 * types of the first load, a padding row that does nothing on click, a banner that opens a room,
 * and paging until the end-of-list text. list() fetches the page through the pager adapter and
 * reads the RecyclerView from its binding. The second test marks every stub room invalid to get
 * the short list.
 */
package com.dratavan.cutesound.home.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Screen;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.binding.FragmentRoomRecommendBinding;
import com.dratavan.cutesound.home.adapter.HomeAdapter;
import com.dratavan.cutesound.ui.MainActivity;
import com.dratavan.cutesound.ui.widget.Banner;
import com.dratavan.stub.RoomApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomRecommendFragmentTest {

    private MainActivity activity;

    private RecyclerView list() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_room);
        // instantiateItem returns the fragment the pager already holds at position 0, or creates
        // it if it does not exist yet.
        RoomRecommendFragment fragment = (RoomRecommendFragment) pager.getAdapter().instantiateItem(pager, 0);
        return ((FragmentRoomRecommendBinding) fragment.getBinding()).recyclerView;
    }

    private static List<Integer> types(List<HomeItem> items) {
        List<Integer> types = new ArrayList<>();
        for (HomeItem item : items) {
            types.add(item.getItemType());
        }
        return types;
    }

    @Test
    public void sectionsPaddedThenPagesOf15UntilTheEnd() {
        RecyclerView list = list();
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        Wait.until(() -> adapter.getData().size() == 22);
        // Twenty-two rows: a type-1 and a type-11 row, then two sections each made of a type-4 row
        // and three type-2 rows, then twelve type-3 rows.
        assertEquals(Arrays.asList(1, 11, 4, 2, 2, 2, 4, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3), types(adapter.getData()));
        // Position 5, the last of the first section's three type-2 rows, is filler rather than a
        // HomeRoom, while the type-4 row after it carries the section title.
        HomeItem padding = adapter.getData().get(5);
        assertFalse(padding instanceof HomeRoom);
        assertEquals("热门房间", adapter.getData().get(6).getTypeTitle());

        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // A null next intent proves the padding row's click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Banner banner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_top);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals(AVRoomActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Scrolling to the last item triggers load-more, and the next page adds 5 rows, taking 22
        // to 27.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> adapter.getData().size() == 27);
        // The following load brings nothing new, so the adapter shows its load-end text and the
        // size stays 27.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> Screen.texts(list).contains(activity.getString(R.string.brvah_load_end)));
        assertEquals(27, adapter.getData().size());
    }

    @Test
    public void fewerThanTenRowsLoadNoMore() {
        for (RoomApi.Room room : StubServer.get().home.rooms.values()) {
            room.valid = false;
        }
        HomeAdapter adapter = (HomeAdapter) list().getAdapter();
        // With all rooms invalid only two rows arrive, and getItemCount equals the data size, so
        // no load-more footer row is added.
        Wait.until(() -> adapter.getData().size() == 2);
        assertEquals(2, adapter.getItemCount());
    }
}
