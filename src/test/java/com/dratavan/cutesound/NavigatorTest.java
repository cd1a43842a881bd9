package com.dratavan.cutesound;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Test
    public void opensTheScreenWithItsExtras() {
        Activity activity = Robolectric.setupActivity(SettingActivity.class);
        Navigator.openUserHome(activity, 42);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getLongExtra("uid", 0));
        Navigator.openHelp(activity);
        assertEquals("com.dratavan.cutesound.ui.setting.HelpActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webScreenLoadsItsUrl() {
        Activity activity = Robolectric.setupActivity(SettingActivity.class);
        CommonWebViewActivity.start(activity, "http://127.0.0.1/cool/modules/x.html");
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/cool/modules/x.html", shadowOf(webView).getLastLoadedUrl());
    }
}
