/*
 * Robolectric tests for PublishActivity covering four steps: writing text, picking pictures
 * through a Matisse picker result, choosing a privacy, and submitting a post that lands in
 * StubServer's circle data. The draft lives in the PublishViewModel singleton and outlives the
 * activity, so a second activity shows it again and each test clears it afterwards. The picture
 * list always holds one more row than the pictures chosen: 0 gives 1, 2 give 3, 9 give 10.
 */
package com.mellador.siyu.circle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.Wait;
import com.dratavan.stub.CircleApi;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.viewmodel.PublishViewModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.zhihu.matisse.Matisse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.mellador.siyu.circle.CircleTests.circle;
import static com.mellador.siyu.circle.CircleTests.click;
import static com.mellador.siyu.circle.CircleTests.row;
import static com.mellador.siyu.circle.CircleTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @After
    public void dropDraft() {
        // Clears the draft kept in the singleton, so text from one test is not restored into the
        // next.
        PublishViewModel.getInstance().clearInstance();
    }

    @Test
    public void publishesTextPicturesAndPrivacy() throws Exception {
        PublishActivity activity = Robolectric.setupActivity(PublishActivity.class);
        RecyclerView pictures = activity.getBinding().recyclerView;
        activity.getBinding().contentField.setText("今天 #music#");
        // With no pictures the list holds one row; tapping it starts the picker for a result
        // allowing nine.
        click(row(pictures, 1, 0));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(9, picker.getIntExtra("max_selectable", 0));
        ArrayList<String> paths = new ArrayList<>();
        // Two small temp files with different first bytes are returned as the picker's selection.
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("pic", ".png");
            Files.write(file.toPath(), new byte[]{(byte) i, 1, 2});
            paths.add(file.getPath());
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        // Adding pictures shows a toast about long-press reordering, and the list grows to three
        // rows: two pictures and one more.
        assertEquals("长按可拖动排序哦", ShadowToast.getTextOfLatestToast());
        row(pictures, 3, 2);

        click(activity.findViewById(com.mellador.cool.R.id.axe));
        // The 仅好友 label sits two levels below its row in the privacy dialog. g1 in that row is
        // tapped, and the activity then shows 仅好友.
        click(((View) text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仅好友").getParent().getParent())
                .findViewById(com.mellador.cool.R.id.g1));
        assertEquals("仅好友", activity.getBinding().privacyText.getText().toString());

        // Submitting stores one post with the text, privacy 1 and both picture URLs. It also
        // finishes the activity and empties the draft text.
        click(activity.getBinding().submitButton);
        Wait.until(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        CircleApi.Post post = circle().posts.values().iterator().next();
        assertEquals("今天 #music#", post.text);
        assertEquals(1, post.privacy);
        assertEquals(2, post.urls.size());
        assertEquals("", PublishViewModel.getInstance().contentField.get());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void submitIsOnlyEnabledWithTextOrPictures() {
        PublishActivity activity = Robolectric.setupActivity(PublishActivity.class);
        RecyclerView pictures = activity.getBinding().recyclerView;
        row(pictures, 1, 0);
        // Submit is clickable only while there is text or at least one picture, here checked as
        // empty, then 字, then empty again.
        assertFalse(activity.getBinding().submitButton.isClickable());
        activity.getBinding().contentField.setText("字");
        assertTrue(activity.getBinding().submitButton.isClickable());
        activity.getBinding().contentField.setText("");
        assertFalse(activity.getBinding().submitButton.isClickable());

        // Nine copies of one path fill the limit. The tenth row stays, but tapping it starts
        // nothing.
        ArrayList<String> nine = new ArrayList<>(Collections.nCopies(9, "/sdcard/a.png"));
        click(row(pictures, 1, 0));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, nine));
        assertTrue(activity.getBinding().submitButton.isClickable());
        click(row(pictures, 10, 9));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Each pass removes the picture in row 0 via ss. Waiting for i + 1 rows first means a tap
        // lands only after the previous removal has shown. After nine passes the single row is
        // left and submit is off.
        for (int i = 9; i > 0; i--) {
            click(row(pictures, i + 1, 0).findViewById(com.mellador.cool.R.id.ss));
        }
        row(pictures, 1, 0);
        assertFalse(activity.getBinding().submitButton.isClickable());
    }

    @Test
    public void aRefusedPostClosesTheProgressAndStays() {
        PublishActivity activity = Robolectric.setupActivity(PublishActivity.class);
        // Content of two spaces is submitted. The wait must see 内容不能为空, with the progress dialog
        // closed and the activity still open.
        activity.getBinding().contentField.setText("  ");
        click(activity.getBinding().submitButton);
        Wait.until(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingKeepsOrDropsTheDraft() {
        PublishActivity activity = Robolectric.setupActivity(PublishActivity.class);
        activity.getBinding().contentField.setText("草稿");
        // Going back with text asks first, and the positive button leaves with the draft kept.
        activity.onBackPressed();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        PublishActivity again = Robolectric.setupActivity(PublishActivity.class);
        // A new activity restores the draft from the singleton and enables submit.
        Wait.until(() -> "草稿".equals(again.getBinding().contentField.getText().toString()));
        assertTrue(again.getBinding().submitButton.isClickable());
        // With no active network, submit shows the network error toast at once, without any wait.
        shadowOf(again.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        click(again.getBinding().submitButton);
        assertEquals("网络错误，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The negative button of this exit dialog leaves and drops the draft, emptying
        // contentField.
        click(again.findViewById(com.mellador.cool.R.id.am5));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(again.isFinishing());
        assertEquals("", PublishViewModel.getInstance().contentField.get());
    }

    @Test
    public void reEditsARefusedPostWithItsPictures() {
        MeCircleBean refused = new MeCircleBean();
        refused.text = "再来 #a#";
        refused.privacy = 2;
        refused.attachmentsUrl = new ArrayList<>(Arrays.asList("http://127.0.0.1/old.png"));
        Activity host = Robolectric.setupActivity(Activity.class);
        // start is called on a bare host and its started intent replayed. The owner's circle takes
        // the same path to re-edit a refused post.
        PublishActivity.start(host, refused);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // One old picture gives two rows, and privacy 2 shows as 仅关注.
        row(activity.getBinding().recyclerView, 2, 1);
        assertEquals("仅关注", activity.getBinding().privacyText.getText().toString());
        click(activity.getBinding().submitButton);
        // Submitting unchanged stores the old URL as it was, and privacy 2 on the new post.
        Wait.until(activity::isFinishing);
        CircleApi.Post post = circle().posts.values().iterator().next();
        assertEquals(Arrays.asList("http://127.0.0.1/old.png"), post.urls);
        assertEquals(2, post.privacy);
    }
}
