/*
 * Data-binding tests for the circle layouts. Each inflates a generated binding with
 * DataBindingUtil, sets a bean parsed from lenient JSON and calls executePendingBindings, so the
 * views update before they are read. They pin how post fields map to icons, texts and visibility,
 * and when the reply-count line appears. They also check that CircleCommentsAdapter keeps a row's
 * expanded state through a rebind.
 */
package com.mellador.siyu.circle;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavan.cutesound.binding.CircleCommentItemBinding;
import com.dratavan.cutesound.binding.CircleItemBinding;
import com.dratavan.cutesound.binding.CircleTimeBinding;
import com.dratavan.cutesound.binding.MeCircleBinding;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.google.gson.Gson;
import com.mellador.cool.R;
import com.mellador.siyu.circle.adapter.CircleCommentsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.row;
import static com.mellador.siyu.circle.CircleTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleBindingsTest {

    /**
     * Resource id of the left compound drawable, index 0 of getCompoundDrawables.
     */
    private static int drawable(TextView view) {
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static CircleItemBinding post(String json) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Inflated without a parent, bound, then attached as the content view.
        CircleItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.k4, null, false);
        binding.setBean(new Gson().fromJson(json, MeCircleBean.class));
        binding.executePendingBindings();
        activity.setContentView(binding.getRoot());
        return binding;
    }

    @Test
    public void postRowShowsLikeGenderFollowRoomAndVisits() {
        // Paired cases: isThumbsup 2 shows the liked icon and 0 the plain one; gender 1 gives
        // ic_male and 2 ic_female. isLike 1 reads "已关注" and 2 "关注"; roomUid 7 shows onlineIcon and
        // 0 hides it; visits 5 reads "浏览 5".
        CircleItemBinding on = post("{isThumbsup:2,visits:5,me:{gender:1,isLike:1,roomUid:7}}");
        assertEquals(R.drawable.ic_circle_liked, drawable(on.mboundView14));
        assertEquals(R.drawable.ic_male, drawable(on.ageText));
        assertEquals("已关注", on.attentionText.getText().toString());
        assertEquals(View.VISIBLE, on.onlineIcon.getVisibility());
        assertNotNull(text(on.getRoot(), "浏览 5"));
        CircleItemBinding off = post("{isThumbsup:0,me:{gender:2,isLike:2,roomUid:0}}");
        assertEquals(R.drawable.ic_circle_like, drawable(off.mboundView14));
        assertEquals(R.drawable.ic_female, drawable(off.ageText));
        assertEquals("关注", off.attentionText.getText().toString());
        assertEquals(View.GONE, off.onlineIcon.getVisibility());
    }

    @Test
    public void commentRowsCountRepliesOverEightAndExpandOnTheirOwn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CircleCommentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.k5, null, false);
        // 9 children show "查看全部9条回复", and 8 hide the line.
        binding.setComment(new Gson().fromJson("{childrenCount:9}", CommentsBean.class));
        binding.executePendingBindings();
        assertEquals("查看全部9条回复", binding.mboundView6.getText().toString());
        binding.setComment(new Gson().fromJson("{childrenCount:8}", CommentsBean.class));
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.mboundView6.getVisibility());

        CircleCommentsAdapter adapter = new CircleCommentsAdapter(R.layout.k5, 8);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        adapter.setNewData(Arrays.asList(new Gson().fromJson("{text:'一'}", CommentsBean.class),
                new Gson().fromJson("{text:'二'}", CommentsBean.class)));
        // After clicking expand_collapse on row 0 the list is rebound. Row 0 keeps
        // Integer.MAX_VALUE lines and row 1 stays at 6, so expansion is held per row and survives
        // notifyDataSetChanged.
        click(row(list, 2, 0).findViewById(R.id.expand_collapse));
        adapter.notifyDataSetChanged();
        assertEquals(Integer.MAX_VALUE, ((TextView) text(row(list, 2, 0), "一")).getMaxLines());
        assertEquals(6, ((TextView) text(row(list, 2, 1), "二")).getMaxLines());
    }

    @Test
    public void postBindingsWithoutCallerShowThePost() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // One bean feeds both layouts with only nick, text and visits set, and both render those
        // fields.
        MeCircleBean bean = new Gson().fromJson("{text:'文字',visits:3,me:{nick:'小红'}}", MeCircleBean.class);
        MeCircleBinding me = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_me_circle, null, false);
        me.setMeCircle(bean);
        me.executePendingBindings();
        assertEquals("小红", me.nickText.getText().toString());
        assertEquals("文字", me.contentText.getText().toString());
        CircleTimeBinding time = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_circle_time, null, false);
        time.setMeCircle(bean);
        time.executePendingBindings();
        assertEquals("文字", time.contentText.getText().toString());
        assertEquals("浏览 3", time.viewCountText.getText().toString());
    }
}
