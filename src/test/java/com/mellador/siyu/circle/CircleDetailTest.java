/*
 * Robolectric tests for the circle post detail page against StubServer. Each test seeds users, a
 * post and comments, opens CircleDetailActivity by post id, and drives likes, mentions, comments,
 * replies, sorting and refresh through clicks. It then checks both the screen and the server's
 * stored state. Requests finish asynchronously, so each server step is followed by a Wait.until on
 * a toast, a count or a list size.
 */
package com.mellador.siyu.circle;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.dratavan.stub.CircleApi;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.event.CircleRefreshEvent;
import com.mellador.siyu.circle.widget.CommentListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.mellador.siyu.circle.CircleTests.circle;
import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.post;
import static com.mellador.siyu.circle.CircleTests.row;
import static com.mellador.siyu.circle.CircleTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CircleDetailTest {

    private ActivityController<CircleDetailActivity> controller;

    @After
    public void close() {
        // controller is set only in open(), so every test has to call it.
        controller.destroy();
    }

    private CircleDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circleId", id);
        controller = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup();
        CircleDetailActivity activity = controller.get();
        // Returns only once content_layout is shown.
        Wait.until(() -> activity.findViewById(R.id.content_layout).isShown());
        return activity;
    }

    @Test
    public void likesAndCommentsOnThePost() {
        StubServer.get().addUser(200, "小红", 0);
        StubServer.get().addUser(300, "小明", 0);
        CircleApi.Post post = post(200, "看 #music#", 3, "http://127.0.0.1/1.png", "http://127.0.0.1/2.png");
        CircleDetailActivity activity = open(post.id);
        View root = activity.getWindow().getDecorView();
        assertNotNull(text(root, "小红"));
        assertNotNull(text(root, "评论 0"));
        RecyclerView photos = activity.findViewById(R.id.rv_photos);
        // The post has two photo URLs; row() forces the grid to lay out before its span count of 2
        // is read.
        row(photos, 2, 1);
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) photos.getLayoutManager()).getSpanCount());

        // After the success toast, amt reads 1 and the post's likers hold uid 100001.
        click(activity.findViewById(R.id.amt));
        Wait.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.amt)).getText().toString());
        assertEquals(Collections.singleton(100001L), post.likers);

        EditText input = activity.findViewById(R.id.et_comment);
        // An empty input is refused at once with a toast, with no wait needed.
        click(activity.findViewById(R.id.amz));
        assertEquals("无法回复空内容", ShadowToast.getTextOfLatestToast());
        // Uid 100001 follows only 300, so the picker lists one friend. Picking and confirming
        // closes the picker and leaves "@小明 " in the input, which "好看" extends.
        StubServer.get().home.follows.put(100001L, Collections.singleton(300L));
        click(activity.findViewById(R.id.aah));
        ActivityController<PublicChatHallAitFriendsActivity> picker = Robolectric.buildActivity(
                PublicChatHallAitFriendsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        ListView friends = picker.get().findViewById(R.id.friend_list);
        Wait.until(() -> friends.getCount() == 1);
        shadowOf(friends).performItemClick(0);
        click(picker.get().findViewById(R.id.friend_confirm));
        assertTrue(picker.get().isFinishing());
        picker.destroy();
        input.append("好看");
        assertEquals("@小明 好看", input.getText().toString());
        // Sending clears the input and raises the counter to "评论 1". The server keeps a record
        // owned by uid 300 with the full comment text.
        click(activity.findViewById(R.id.amz));
        Wait.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> text(root, "评论 1") != null);
        assertEquals("", input.getText().toString());
        assertTrue(circle().records.stream().anyMatch(record -> record.owner == 300 && "@小明 好看".equals(record.content)));

        RecyclerView comments = activity.findViewById(R.id.recycler_view);
        View comment = row(comments, 2, 0);
        assertNotNull(text(comment, "@小明 好看"));
        // Clicking kw on the comment makes the next send a reply: it lands in that comment's reply
        // list, and the server then holds two comments.
        click(comment.findViewById(R.id.kw));
        input.setText("谢谢");
        click(activity.findViewById(R.id.amz));
        Wait.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        CommentListView replies = row(comments, 2, 0).findViewById(R.id.commentList);
        Wait.until(() -> replies.getDataCount() == 1);
        assertEquals(2, circle().comments.size());
    }

    /**
     * Adds a comment on the stub server. The id is "c" plus the time, so times must differ within
     * a test. A null rootId makes it top-level; otherwise it replies to that root.
     */
    private static CircleApi.Comment comment(CircleApi.Post post, String rootId, long uid, String text, long time) {
        CircleApi.Comment comment = new CircleApi.Comment();
        comment.id = "c" + time;
        comment.momentId = post.id;
        comment.rootId = rootId;
        comment.uid = uid;
        comment.text = text;
        comment.createAt = time;
        circle().comments.add(comment);
        return comment;
    }

    @Test
    public void anotherPostsRefreshLeavesThisPostsCount() {
        StubServer.get().addUser(200, "小红", 0);
        CircleApi.Post shown = post(200, "这条", 3);
        CircleApi.Post other = post(200, "那条", 3);
        comment(other, null, 200, "评论", 1);
        View root = open(shown.id).getWindow().getDecorView();
        // The event names the other post, which has one comment, and the shown post must stay at
        // "评论 0". Success means nothing changes, so the wait is capped at one second before the
        // unchanged count is asserted.
        EventBus.getDefault().post(new CircleRefreshEvent().setCircleId(other.id));
        long end = System.currentTimeMillis() + 1000;
        Wait.until(() -> text(root, "评论 1") != null || System.currentTimeMillis() > end);
        assertNotNull(text(root, "评论 0"));
    }

    @Test
    public void moreRepliesFollowTheShownOnes() {
        StubServer.get().addUser(200, "小红", 0);
        CircleApi.Post post = post(200, "贴", 3);
        CircleApi.Comment root = comment(post, null, 200, "评论", 1);
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            expected.add("同意" + i);
        }
        // Ten replies exist when the page opens, and the eleventh (time 30) is added afterwards.
        // Clicking amn must fetch it and append it after the ten shown, giving 同意1 to 同意11 in
        // order.
        for (int i = 1; i <= 10; i++) {
            comment(post, root.id, 200, "同意" + i, 10 + i);
        }
        CircleDetailActivity activity = open(post.id);
        RecyclerView comments = activity.findViewById(R.id.recycler_view);
        View first = row(comments, 2, 0);
        comment(post, root.id, 200, "同意11", 30);
        click(first.findViewById(R.id.amn));
        CommentListView replies = row(comments, 2, 0).findViewById(R.id.commentList);
        Wait.until(() -> replies.getDataCount() == 11);
        assertEquals(expected, replies.getData().stream().map(CommentsBean::getText).collect(Collectors.toList()));
    }

    @Test
    public void commentsSortLikePageAndReply() throws Exception {
        StubServer.get().addUser(200, "小红", 0);
        StubServer.get().addUser(300, "小明", 0);
        CircleApi.Post post = post(200, "贴", 3);
        // The older comment has one like and ten replies; the newer has neither. The default order
        // puts the liked one first. Its row shows 8 of the 10 replies with "查看全部10条回复", and
        // clicking amn loads all 10 and hides amn.
        CircleApi.Comment liked = comment(post, null, 300, "旧评论", 1);
        liked.likers.add(200L);
        comment(post, null, 200, "新评论", 2);
        for (int i = 0; i < 10; i++) {
            comment(post, liked.id, 200, "回复" + i, 10 + i);
        }
        CircleDetailActivity activity = open(post.id);
        RecyclerView comments = activity.findViewById(R.id.recycler_view);
        View first = row(comments, 3, 0);
        assertNotNull(text(first, "旧评论"));
        assertEquals(8, ((CommentListView) first.findViewById(R.id.commentList)).getDataCount());
        assertEquals("查看全部10条回复", ((TextView) first.findViewById(R.id.amn)).getText().toString());
        click(first.findViewById(R.id.amn));
        Wait.until(() -> ((CommentListView) row(comments, 3, 0).findViewById(R.id.commentList)).getDataCount() == 10);
        assertEquals(View.GONE, row(comments, 3, 0).findViewById(R.id.amn).getVisibility());

        // Liking adds uid 100001 to the comment's one existing liker, so amt reads 2.
        click(row(comments, 3, 0).findViewById(R.id.amt));
        Wait.until(() -> "2".equals(((TextView) row(comments, 3, 0).findViewById(R.id.amt)).getText().toString()));
        assertEquals(2, liked.likers.size());

        // Clicking a reply by 200 targets its author: the hint becomes "回复 小红". The sent reply
        // keeps the root comment's id with toUid 200, and the list grows to 11.
        click(((CommentListView) row(comments, 3, 0).findViewById(R.id.commentList)).getChildAt(0));
        EditText input = activity.findViewById(R.id.et_comment);
        assertEquals("回复 小红", input.getHint().toString());
        input.setText("嗯");
        click(activity.findViewById(R.id.amz));
        Wait.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        CircleApi.Comment reply = circle().comments.get(circle().comments.size() - 1);
        assertEquals(liked.id, reply.rootId);
        assertEquals(Long.valueOf(200), reply.toUid);
        Wait.until(() -> ((CommentListView) row(comments, 3, 0).findViewById(R.id.commentList)).getDataCount() == 11);

        // amo opens a popup; picking "最新发布" relabels amo and moves the newer comment to row 0.
        click(activity.findViewById(R.id.amo));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(text(popup, "最新发布"));
        assertEquals("最新发布", ((TextView) activity.findViewById(R.id.amo)).getText().toString());
        Wait.until(() -> text(row(comments, 3, 0), "新评论") != null);

        comment(post, null, 300, "后来的", 100);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection and called directly. Three top-level comments plus 11 replies give
        // "评论 14".
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Wait.until(() -> text(activity.getWindow().getDecorView(), "评论 14") != null);
        row(comments, 4, 0);
    }
}
