/*
 * Checks the me tab of MainActivity: the profile texts and counts it shows for user 100001 from
 * StubServer, and the screen each clickable entry opens. A separate test checks how
 * UserInfoBinding renders a hand-made UserInfo and then null. Screen.texts collects the strings of
 * a view tree, and the started-intent queue of the Robolectric shadow records each navigation.
 */
package com.dratavan.cutesound.home.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Screen;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.binding.UserInfoBinding;
import com.dratavan.cutesound.ui.MainActivity;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void showsTheUserAndOpensEachEntry() {
        // The family entry becomes visible only once the user has a familyId, so it is set on the
        // stub before the activity loads the user. "12" reappears as the extra of
        // FamilyHomeActivity.
        StubServer.get().users.get(100001L).familyId = "12";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.rb_main_me).performClick();
        View family = activity.findViewById(R.id.me_item_family);
        // Waiting for the family entry also waits for the user info to load, so the texts checked
        // next are the loaded ones.
        Wait.until(() -> family.getVisibility() == View.VISIBLE);
        List<String> texts = Screen.texts(activity.findViewById(R.id.ll_user_info));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("测试用户", "6000001", "摩羯座")));
        // The parent of the follow block also holds the fans block, giving count and label pairs:
        // 5 follows and 4 fans.
        assertEquals(Arrays.asList("5", "关注", "4", "粉丝"), Screen.texts((View) activity.findViewById(R.id.ll_user_attentions).getParent()));

        int[] ids = {R.id.iv_avatar_head_wear, R.id.iv_user_head, R.id.me_item_edit, R.id.ll_user_info, R.id.ll_user_attentions,
                R.id.ll_user_fans, R.id.me_item_wallet, R.id.me_item_charge, R.id.me_item_car, R.id.me_item_setting, R.id.me_item_family,
                R.id.me_item_recommend, R.id.me_item_help, R.id.me_item_level, R.id.me_item_charm, R.id.me_item_certification,
                R.id.me_item_contact_us};
        List<String> opened = new ArrayList<>();
        for (int id : ids) {
            activity.findViewById(id).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Records only the value of the first key the Bundle yields, or nothing when the
            // intent has no extras. Each entry is thus summed up as its activity's simple name
            // plus at most one value.
            String extra = intent.getExtras() == null ? "" : " " + intent.getExtras().get(intent.getExtras().keySet().iterator().next());
            // getShortClassName can keep a package prefix; the regex strips everything up to the
            // last dot.
            opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + extra);
        }
        // The three web entries open CommonWebViewActivity with the URL as their extra. The level
        // and charm pages get "&uid=100001" appended to the UriProvider URL.
        String web = "CommonWebViewActivity ";
        assertEquals(Arrays.asList("UserInfoActivity 100001", "UserInfoActivity 100001", "UserInfoActivity 100001",
                "UserInfoActivity 100001", "AttentionListActivity", "FansListActivity", "MyIncomeActivity", "ChargeActivity",
                "DecorationStoreActivity 100001", "SettingActivity", "FamilyHomeActivity 12", "MyRecommendActivity", "HelpActivity",
                web + UriProvider.getLevelUrl() + "&uid=100001",
                web + UriProvider.getCharmLevelUrl() + "&uid=100001",
                web + UriProvider.getMengshengRealNamePage(), "ContactUsActivity"), opened);
    }

    @Test
    public void bindingShowsCountsBadgeAndLevelsOfTheUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inflating fragment_me directly, with no parent, tests the binding expressions apart from
        // the fragment and any loading it does.
        UserInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_me, null, false);
        // The verified mark is the second child of the nick's parent layout.
        View verified = ((ViewGroup) binding.nickText.getParent()).getChildAt(1);
        // defUser 2 shows the verified mark, an experUrl shows the level image, and no charm data
        // leaves the charm image gone. followNum 3 with no fans number gives "3" and "0".
        binding.setUserInfo(new Gson().fromJson("{nick:'a',defUser:2,followNum:3,userLevelVo:{experUrl:'" + StubServer.url("/img/1.png") + "'}}", UserInfo.class));
        // executePendingBindings applies the new variable now instead of on the next frame.
        binding.executePendingBindings();
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE),
                Arrays.asList(verified.getVisibility(), binding.experImage.getVisibility(), binding.charmImage.getVisibility()));
        assertEquals(Arrays.asList("3", "关注", "0", "粉丝"), Screen.texts((View) binding.getRoot().findViewById(R.id.ll_user_attentions).getParent()));
        // A null user must not break the bindings: the mark hides and both counts fall back to
        // "0".
        binding.setUserInfo(null);
        binding.executePendingBindings();
        assertEquals(View.GONE, verified.getVisibility());
        assertEquals(Arrays.asList("0", "关注", "0", "粉丝"), Screen.texts((View) binding.getRoot().findViewById(R.id.ll_user_attentions).getParent()));
    }
}
