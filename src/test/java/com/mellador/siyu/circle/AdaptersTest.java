/*
 * Robolectric tests for the circle adapters and the photo preview. list() hosts an adapter in a
 * RecyclerView that fills a fresh Activity, and CircleTests.row is then used to inspect or click
 * single rows. The adapters are checked for per-row state: the marked feeling, the checked
 * visibility option, the selected filter and Glide loading. PreviewPhotoActivity is checked for
 * opening at the tapped index and closing on a click.
 */
package com.mellador.siyu.circle;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.request.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.xchat_android_core.circle.bean.CircleFilterBean;
import com.dratavan.xchat_android_core.circle.bean.FeelingBean;
import com.dratavan.xchat_android_core.circle.bean.WhoCanSeeBean;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.PreviewPhotoActivity;
import com.mellador.siyu.circle.adapter.CircleFilterAdapter;
import com.mellador.siyu.circle.adapter.FeelingAdapter;
import com.mellador.siyu.circle.adapter.MyCommentsPhotoAdapter;
import com.mellador.siyu.circle.adapter.WhoCanSeeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * The adapter is attached before setNewData. The list becomes the content view with
     * MATCH_PARENT (-1) on both axes, so its rows have room to lay out.
     */
    private static RecyclerView list(BaseQuickAdapter adapter, List<?> rows) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setNewData(rows);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        return list;
    }

    @Test
    public void feelingInStateZeroIsMarked() {
        RecyclerView list = list(new FeelingAdapter(), Arrays.asList(new FeelingBean(0, "开心"), new FeelingBean(1, "难过")));
        // The state-0 row gets drawable resource q7 as the background of aaz, while the state-1
        // row gets a plain ColorDrawable of color ty.
        assertEquals(R.drawable.q7, shadowOf(row(list, 2, 0).findViewById(R.id.aaz).getBackground()).getCreatedFromResId());
        assertEquals(list.getResources().getColor(R.color.ty),
                ((ColorDrawable) row(list, 2, 1).findViewById(R.id.aaz).getBackground()).getColor());
    }

    @Test
    public void whoCanSeeReportsTheCheckedRowOrMinusOne() {
        WhoCanSeeAdapter adapter = new WhoCanSeeAdapter();
        List<Integer> ids = new ArrayList<>();
        adapter.setOnSelectListener((check, id, text) -> ids.add(id));
        // Row 1 starts checked, so clicking it reports -1; clicking row 0 then reports its id 0.
        adapter.setSelectedId(1);
        RecyclerView list = list(adapter, Arrays.asList(new WhoCanSeeBean(0, "仅自己", ""), new WhoCanSeeBean(1, "仅好友", "")));
        click(row(list, 2, 1).findViewById(R.id.g1));
        click(row(list, 2, 0).findViewById(R.id.g1));
        assertEquals(Arrays.asList(-1, 0), ids);
    }

    @Test
    public void filterMarksOnlyTheChosenRow() {
        CircleFilterBean likes = new CircleFilterBean();
        likes.setName("点赞最多");
        CircleFilterBean newest = new CircleFilterBean();
        newest.setName("最新发布");
        CircleFilterAdapter adapter = new CircleFilterAdapter();
        RecyclerView list = list(adapter, Arrays.asList(likes, newest));
        // The selection is made after the rows were bound, and row 1 alone ends up selected.
        adapter.selectFilter(1);
        assertFalse(row(list, 2, 0).isSelected());
        assertTrue(row(list, 2, 1).isSelected());
    }

    @Test
    public void homepagePhotosLoadTheirUrls() {
        RecyclerView list = list(new MyCommentsPhotoAdapter(), Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        // Glide keeps its Request as the target view's tag, so a Request tag on ud shows a load
        // was started for that row.
        assertTrue(row(list, 2, 1).findViewById(R.id.ud).getTag() instanceof Request);
    }

    @Test
    public void previewPagesThePicturesFromTheTappedOne() {
        Activity host = Robolectric.setupActivity(Activity.class);
        View tapped = new View(host);
        // The intent start() produced carries both URLs and index 1, and the preview activity is
        // built from it.
        PreviewPhotoActivity.start(host, tapped, new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")), 1);
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // The ViewPager is reached as the first child of the content frame.
        ViewPager pager = (ViewPager) ((FrameLayout) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Clicking um on the first page finishes the preview.
        click(pager.getChildAt(0).findViewById(R.id.um));
        assertTrue(preview.isFinishing());
    }
}
