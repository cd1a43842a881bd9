/*
 * Fills the stub wheel API with spin records, shows a rank dialog fragment in a fresh activity and
 * reads the rows its pager pages load. record builds one record holding num of a prize picked by
 * index from pool 14. pages shows the dialog and returns its child fragments, and list waits until
 * a page's adapter holds the expected number of rows, since pages fill asynchronously.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.Wait;
import com.dratavan.stub.WheelSurfApi;
import com.mellador.cool.R;
import com.mellador.siyu.wheelsurf.activity.TurnplateRankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WheelSurfRanksTest {

    private static void record(long uid, long roomUid, int prize, int num) {
        WheelSurfApi.Record record = new WheelSurfApi.Record();
        record.uid = uid;
        record.roomUid = roomUid;
        record.time = System.currentTimeMillis();
        record.turnNum = num;
        record.prizes.put(WheelSurfApi.get().pools.get(14).get(prize), num);
        WheelSurfApi.get().records.add(record);
    }

    private static List<Fragment> pages(DialogFragment dialog) {
        FragmentActivity activity = Robolectric.setupActivity(TurnplateRankActivity.class);
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        // Idling runs the pending fragment transaction, so the dialog's child pages exist before
        // getFragments is read.
        ShadowLooper.idleMainLooper();
        return dialog.getChildFragmentManager().getFragments();
    }

    private static RecyclerView list(Fragment page, int rows) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Counts the adapter's data list, which includes neither the empty view nor the load-more
        // footer.
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void magicRanksListPlayersAndTheUsersOwnRow() {
        // 100002 wins one prize 7, and 100003 wins three of prize 0 plus one prize 7 in room 9, so
        // both pages hold 2 rows; the current user has no record and so reads as unranked in
        // layout_me.
        record(100002, 0, 7, 1);
        record(100003, 0, 0, 3);
        record(100003, 9, 7, 1);
        List<Fragment> pages = pages(new RankDialogFragment());
        RecyclerView worth = list(pages.get(0), 2);
        View first = worth.getChildAt(0);
        assertEquals("麦上小明", text(first, R.id.ark));
        assertEquals("1", text(first, R.id.asp));
        assertEquals("x1", text(((ViewGroup) first.findViewById(R.id.zz)).getChildAt(0), R.id.aru));
        assertEquals("未上榜", text(pages.get(0).getView().findViewById(R.id.layout_me), R.id.asp));
        RecyclerView week = list(pages.get(1), 2);
        // The top row's first zz child is an image, while the second row's is a text naming its
        // place.
        assertTrue(((ViewGroup) week.getChildAt(0).findViewById(R.id.zz)).getChildAt(0) instanceof ImageView);
        assertEquals("第2名", ((TextView) ((ViewGroup) week.getChildAt(1).findViewById(R.id.zz)).getChildAt(0)).getText().toString());
    }

    @Test
    public void recordsArePagedByFifteenPerRoomOrAll() {
        // Twenty records of user 100001 in room 7 and one of 100002 in room 0; the all page ends
        // with exactly 20 rows, so the other user's record is left out.
        for (int i = 0; i < 20; i++) {
            record(100001, 7, i % 8, 1);
        }
        record(100002, 0, 0, 1);
        List<Fragment> pages = pages(new WheelSurfRankDialog());
        RecyclerView room = pages.get(0).getView().findViewById(R.id.recycler_view);
        // The empty text is found under the RecyclerView because the adapter shows the empty
        // layout as its only row.
        Wait.until(() -> room.findViewById(R.id.tv_empty) != null);
        assertEquals("暂无中奖礼物，继续加油喔~", ((TextView) room.findViewById(R.id.tv_empty)).getText().toString());
        RecyclerView all = list(pages.get(1), 15);
        // Position 15, just past the first page of 15 rows, binds the load-more footer, which
        // requests the next page and brings the total to 20.
        all.scrollToPosition(15);
        list(pages.get(1), 20);
        assertEquals("转动1次", text(all.getChildAt(0), R.id.ark));
    }
}
