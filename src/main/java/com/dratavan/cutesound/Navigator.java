/*
 * Static entry points that start activities from a Context. The three user-page names all end in
 * openUserInfo, so each of them opens UserInfoActivity for the given uid.
 */
package com.dratavan.cutesound;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.setting.ContactUsActivity;
import com.dratavan.cutesound.ui.setting.HelpActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.user.AddPhotoActivity;
import com.dratavan.cutesound.user.UserInfoActivity;

/**
 * Opens the app's screens.
 */
public class Navigator {

    public static void openUserInfo(Context context, long uid) {
        UserInfoActivity.start(context, uid);
    }

    public static void openUserHome(Context context, long uid) {
        openUserInfo(context, uid);
    }

    public static void toUserInfoPage(Context context, long uid) {
        openUserInfo(context, uid);
    }

    /**
     * The wallet, setting, help and contact screens take no extras; their Intent names only the
     * activity class.
     */
    public static void openWallet(Context context) {
        context.startActivity(new Intent(context, MyIncomeActivity.class));
    }

    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openHelp(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    public static void openContactUs(Context context) {
        context.startActivity(new Intent(context, ContactUsActivity.class));
    }

    /**
     * The uid travels as the long extra "uid", so AddPhotoActivity must read it under that key and
     * as that type.
     */
    public static void openAddPhoto(Activity activity, long uid) {
        activity.startActivity(new Intent(activity, AddPhotoActivity.class).putExtra("uid", uid));
    }
}
