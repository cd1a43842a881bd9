/*
 * Robolectric tests for topics, written as #name# inside post text. They cover the hot-topic
 * search leading to a topic's posts and on to publishing under it. They also cover the search
 * opened from PublishActivity, which offers a new topic when none matches exactly, and the topic
 * rank list. topics seeds two #music# posts, one with a picture, and one #movie# post. The publish
 * draft is cleared after each test because PublishActivity keeps it in a singleton.
 */
package com.mellador.siyu.circle;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.Wait;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;
import com.mellador.siyu.circle.activity.TopicSearchActivity;
import com.mellador.siyu.circle.detail.TopicRankFragment;
import com.mellador.siyu.circle.viewmodel.PublishViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.post;
import static com.mellador.siyu.circle.CircleTests.row;
import static com.mellador.siyu.circle.CircleTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @After
    public void dropDraft() {
        PublishViewModel.getInstance().clearInstance();
    }

    private static void topics() {
        StubServer.get().addUser(200, "小红", 0);
        post(200, "#music# 一", 3, "http://127.0.0.1/1.png");
        post(200, "#music# 二", 3);
        post(200, "#movie# 三", 3);
    }

    @Test
    public void hotTopicOpensItsPostsWherePublishingKeepsTheTopic() {
        topics();
        TopicSearchActivity search = Robolectric.setupActivity(TopicSearchActivity.class);
        // The search screen lists #movie# with nothing typed; the intent its tap starts is
        // replayed into TopicDetailActivity.
        Wait.until(() -> text(search.getWindow().getDecorView(), "#movie#") != null);
        click(text(search.getWindow().getDecorView(), "#movie#"));
        Intent intent = shadowOf(search).getNextStartedActivity();
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        assertNotNull(text(root, "话题"));
        assertNotNull(text(root, "热赞"));
        // One #movie# post gives two rows, and its text shows on the page.
        row(detail.findViewById(R.id.recycler_view), 2, 0);
        assertNotNull(text(root, "#movie# 三"));
        // Publishing from here starts PublishActivity with #movie# as the topic extra, so the new
        // post carries the topic.
        click(detail.findViewById(R.id.m8));
        Intent publish = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("#movie#", publish.getStringExtra("topic"));
    }

    @Test
    public void publishSearchOffersANewTopicUnlessOneMatches() {
        topics();
        PublishActivity publish = Robolectric.setupActivity(PublishActivity.class);
        // TopicSearchActivity is started for a result, so the topic chosen there comes back to
        // this publish screen.
        click(publish.findViewById(R.id.awj));
        Intent intent = shadowOf(publish).getNextStartedActivityForResult().intent;
        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        ((TextView) search.findViewById(R.id.search_edit)).setText("music");
        // An exact match puts the topic itself in row 0, with no new-topic entry.
        assertEquals("#music#", ((TextView) row(results, 2, 0)).getText().toString());
        ((TextView) search.findViewById(R.id.search_edit)).setText("mu");
        // mu matches only part of a topic, so row 0 offers 新建话题 with #mu#, and the list grows to
        // three rows.
        assertEquals("新建话题  #mu#", ((TextView) row(results, 3, 0)).getText().toString());
        ((TextView) search.findViewById(R.id.search_edit)).setText("zz");
        // After three rows, waiting for two can only pass once the zz results have replaced the mu
        // ones. Choosing row 0 then finishes the search.
        click(row(results, 2, 0));
        assertTrue(search.isFinishing());
        // The search's result is handed back by hand, and the topic is written into the draft as
        // #zz#.
        shadowOf(publish).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("#zz#", publish.getBinding().contentField.getText().toString());
    }

    @Test
    public void rankShowsPlacesCoversAndMore() {
        topics();
        // A fourth post adds #new#, so the rank holds four rows.
        post(200, "#new# 四", 3);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopicRankFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        View newest = row(list, 4, 0);
        // Row 0's rank badge comes from afm. #music#, which has two posts, sits in row 1 with
        // badge nq.
        assertEquals(R.drawable.afm, shadowOf(((TextView) newest.findViewById(R.id.tv_rank)).getBackground()).getCreatedFromResId());
        View first = row(list, 4, 1);
        assertEquals("#music#", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.nq, shadowOf(((TextView) first.findViewById(R.id.tv_rank)).getBackground()).getCreatedFromResId());
        // The covers list holds three rows for the two #music# posts. Row 0 opens
        // CircleDetailActivity, and row 2 starts an activity carrying the topic as a
        // TopicSearchBean.
        RecyclerView covers = first.findViewById(R.id.rv_moments);
        click(row(covers, 3, 0));
        assertEquals(CircleDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(row(covers, 3, 2));
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals("#music#", ((TopicSearchBean) more.getSerializableExtra("topic_search")).getText());
        // A separate tap on aul starts TopicSearchActivity.
        click(host.findViewById(R.id.aul));
        assertEquals(TopicSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
