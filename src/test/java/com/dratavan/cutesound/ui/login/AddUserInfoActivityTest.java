/*
 * Fills in AddUserInfoActivity's profile completion form and checks what StubServer stores. click
 * idles the main looper after each click so posted work runs before assertions. snackbarAfterOk
 * reads the message of the snackbar added last to the content view. pickFromGallery answers the
 * avatar dialog's gallery choice with a temp file holding the given bytes. One test walks the
 * successful path after a refused invite code; the other checks the order of validation messages
 * and an upload failure.
 */
package com.dratavan.cutesound.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddUserInfoActivityTest {

    /**
     * Created per test, since JUnit makes a new instance for each test method.
     */
    private final AddUserInfoActivity activity = Robolectric.setupActivity(AddUserInfoActivity.class);
    private final StubServer.User user = StubServer.get().users.get(100001L);

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String snackbarAfterOk() {
        click(R.id.ok_btn);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The snackbar view is appended to the content view, so the last child is the newest one.
        TextView text = content.getChildAt(content.getChildCount() - 1).findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    private void pickFromGallery(byte[] image) throws Exception {
        click(R.id.civ_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the avatar dialog must be the gallery choice, as the ACTION_PICK check
        // confirms.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), image);
        // Returns RESULT_OK with a file Uri so the activity takes the written bytes as the avatar.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private void okAndWait(String toast) {
        click(R.id.ok_btn);
        // The outcome is reported only by toast, so wait for that exact text rather than idling
        // once.
        Wait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void completesTheProfileWithAnUploadedAvatar() throws Exception {
        click(R.id.rb_woman);
        ((EditText) activity.findViewById(R.id.et_nick)).setText("小云\uD83C\uDF19\n");
        // Calendar months count from 0, so 2 is March; the expected birth 636566400000 is 7368
        // days after the epoch less eight hours, which is midnight of 5 March 1990 at UTC+8.
        activity.onDateSet(null, 1990, 2, 5);
        byte[] image = {1, 2, 3, 4};
        pickFromGallery(image);
        ((EditText) activity.findViewById(R.id.et_invite_code)).setText("999");
        // The unknown code 999 is refused and the activity stays open, keeping the other fields
        // for the retry.
        okAndWait("邀请码不存在");
        assertFalse(activity.isFinishing());

        // Adds user 100002, whose code 6000002 is then accepted; the completed profile records
        // 100002 as the inviter.
        StubServer.get().addUser(100002, "邀请人", 0);
        ((EditText) activity.findViewById(R.id.et_invite_code)).setText("6000002");
        click(R.id.ok_btn);
        Wait.until(activity::isFinishing);
        // The surrogate pair and the trailing newline typed above are removed before saving, and
        // the woman button maps to gender 2.
        assertEquals("小云", user.nick);
        assertEquals(2, user.gender);
        assertEquals(636566400000L, user.birth);
        assertEquals(100002L, StubServer.get().profile.completed.get(100001L).get("inviter"));
        // The avatar URL must serve exactly the picked bytes, which shows the file was uploaded
        // unchanged.
        try (InputStream in = new URL(user.avatar).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void checksGenderNickBirthdayAndAvatarInOrder() throws Exception {
        // Each missing field is reported one at a time, in the order gender, nick, birthday,
        // avatar.
        assertEquals("请选择您的性别哦~", snackbarAfterOk());
        click(R.id.rb_man);
        assertEquals("昵称不能为空！", snackbarAfterOk());
        ((EditText) activity.findViewById(R.id.et_nick)).setText("小明");
        assertEquals("生日不能为空！", snackbarAfterOk());

        Calendar seventeen = Calendar.getInstance();
        seventeen.add(Calendar.YEAR, -17);
        // A date 17 years back is refused by toast and leaves tv_birth empty.
        activity.onDateSet(null, seventeen.get(Calendar.YEAR), seventeen.get(Calendar.MONTH), seventeen.get(Calendar.DAY_OF_MONTH));
        assertEquals("必须大于18周岁", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());
        // Month 11 is December with zero-based months, so the field shows 1995-12-31.
        activity.onDateSet(null, 1995, 11, 31);
        assertEquals("1995-12-31", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());
        assertEquals("请上传头像！", snackbarAfterOk());

        pickFromGallery(new byte[]{1});
        // The activity's cache is the external dir when present and the internal one otherwise;
        // removing its picture_ files leaves nothing to upload.
        File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        for (File taken : cache.listFiles((dir, name) -> name.startsWith("picture_"))) {
            assertTrue(taken.delete());
        }
        okAndWait("上传失败");
        assertFalse(activity.isFinishing());
        // After the failed upload the stored nick keeps its old value.
        assertEquals("测试用户", user.nick);
    }
}
