/*
 * Checks the last page of MainActivity's room pager, a user list with gender filters. Each filter
 * button reloads the list with matching users only, scrolling to the end loads more rows, and a
 * tapped row opens UserInfoActivity. all() is the condition the waits use: it checks the gender of
 * every row and the uid of the first.
 */
package com.dratavan.cutesound.room.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.room.adapter.RoomNewUserPagerUserListAdapter;
import com.dratavan.cutesound.ui.MainActivity;
import com.dratavan.cutesound.user.UserInfoActivity;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomNewUserListFragmentTest {

    /**
     * gender 0 skips the gender check. An empty list always fails, so a wait cannot pass before
     * data arrives.
     */
    private static boolean all(RoomNewUserPagerUserListAdapter adapter, int gender, long firstUid) {
        for (RoomNewUserInfo info : adapter.getData()) {
            if (gender != 0 && info.getGender() != gender) {
                return false;
            }
        }
        return !adapter.getData().isEmpty() && adapter.getData().get(0).getUid() == firstUid;
    }

    @Test
    public void newestUsersByGenderPagedAndOpened() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_room);
        // Position 6 is the seventh and last page. The list is looked up by id right after, so
        // this relies on the page's view being created when the pager moves.
        pager.setCurrentItem(6);
        RecyclerView list = activity.findViewById(R.id.recycler_new_user_list);
        RoomNewUserPagerUserListAdapter adapter = (RoomNewUserPagerUserListAdapter) list.getAdapter();
        // Unfiltered gives 15 rows with 100120 first, male gives 12 rows led by 100119, and female
        // gives 11 led by 100120. The first uid is checked so a wait cannot pass on a list left
        // over from the previous filter.
        Wait.until(() -> adapter.getData().size() == 15 && all(adapter, 0, 100120));

        activity.findViewById(R.id.rb_filter_male).performClick();
        Wait.until(() -> adapter.getData().size() == 12 && all(adapter, 1, 100119));
        activity.findViewById(R.id.rb_filter_female).performClick();
        Wait.until(() -> adapter.getData().size() == 11 && all(adapter, 2, 100120));
        activity.findViewById(R.id.rb_filter_all).performClick();
        Wait.until(() -> adapter.getData().size() == 15 && all(adapter, 0, 100120));
        // Scrolling to the end loads the next page, taking the unfiltered list from 15 to 23 rows.
        list.scrollToPosition(adapter.getItemCount() - 1);
        Wait.until(() -> adapter.getData().size() == 23);
        list.scrollToPosition(0);
        // After scrolling back, the first holder may not be bound yet, so the test waits before
        // clicking it.
        Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
