/*
 * Robolectric tests for RecordActivity, where the intent's type picks the list. Type 0 shows likes
 * received under 我收到的赞, and type 1 shows comments and mentions under 评论和@. Records and posts are
 * seeded into StubServer first, then rows are tapped to check where they lead or which toast
 * explains a dead link. A last test checks that SelectUserActivity fills both of its lists.
 */
package com.mellador.siyu.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.user.UserInfoActivity;
import com.dratavan.stub.CircleApi;
import com.dratavan.stub.StubServer;
import com.mellador.cool.R;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.RecordActivity;
import com.mellador.siyu.circle.activity.SelectUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.post;
import static com.mellador.siyu.circle.CircleTests.record;
import static com.mellador.siyu.circle.CircleTests.row;
import static com.mellador.siyu.circle.CircleTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Builds the activity from an explicit intent carrying type, the only extra these tests set.
     */
    private static RecordActivity open(int type) {
        return Robolectric.buildActivity(RecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("type", type)).setup().get();
    }

    @Test
    public void likesAndCommentsOpenThePostOrTheSender() {
        StubServer.get().addUser(200, "小红", 0);
        CircleApi.Post mine = post(100001, "我的圈", 3);
        // One liker on the post and one like record give a two-row list whose row 0 shows one
        // thumb.
        mine.likers.add(200L);
        record(100001, 0, mine.id, 200, null);
        // The toasts below follow status, not whether the post exists. The status 1 record points
        // at the live post mine yet reports it deleted, while status 2 gives the deleted-comment
        // message.
        record(100001, 1, mine.id, 200, "写得好").status = 1;
        record(100001, 1, "gone", 200, "评论").status = 2;
        record(100001, 1, mine.id, 200, "@你");

        RecordActivity likes = open(0);
        View root = likes.getWindow().getDecorView();
        assertNotNull(text(root, "我收到的赞"));
        RecyclerView list = likes.findViewById(R.id.recycler_view);
        View like = row(list, 2, 0);
        assertEquals(1, ((RecyclerView) like.findViewById(R.id.thumb_user_list)).getAdapter().getItemCount());
        click(like);
        Intent detail = shadowOf(likes).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(mine.id, detail.getStringExtra("circleId"));
        // A tap inside the row, as opposed to on the whole row, starts UserInfoActivity for sender
        // 200.
        click(like.findViewById(R.id.ri));
        Intent user = shadowOf(likes).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(200, user.getLongExtra("uid", 0));

        RecordActivity comments = open(1);
        assertNotNull(text(comments.getWindow().getDecorView(), "评论和@"));
        list = comments.findViewById(R.id.recycler_view);
        // Three comment records give four rows, and row 0 is the last one recorded, the one with
        // no status set.
        assertNotNull(text(row(list, 4, 0), "@你"));
        click(row(list, 4, 1));
        assertEquals("该圈圈已被删除，无法跳转", ShadowToast.getTextOfLatestToast());
        click(row(list, 4, 2));
        assertEquals("该评论已被删除，无法跳转", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListsSayWhatIsMissing() {
        RecordActivity likes = open(0);
        // An empty list still holds exactly one row, and the screen names what is missing for that
        // type.
        row(likes.findViewById(R.id.recycler_view), 1, 0);
        assertNotNull(text(likes.getWindow().getDecorView(), "还没有收到赞哦"));
        RecordActivity comments = open(1);
        row(comments.findViewById(R.id.recycler_view), 1, 0);
        assertNotNull(text(comments.getWindow().getDecorView(), "还没有收到评论和@哦"));
    }

    @Test
    public void selectUserShowsTwoListsOfSixRows() {
        SelectUserActivity activity = Robolectric.setupActivity(SelectUserActivity.class);
        assertNotNull(text(activity.getWindow().getDecorView(), "选择用户"));
        // Both lists must reach six rows, even though nothing is seeded for this test.
        row(activity.getBinding().firstList, 6, 0);
        row(activity.getBinding().secondList, 6, 0);
    }
}
