// Plain stand-in for the sign-in screen, which is not in this code: signs the test account in
// (or the one the system properties "phone" and "password" name) and waits until the caches the
// screens read are filled.
package com.dratavan.stub;

import android.os.SystemClock;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.dratavan.xchat_android_core.user.UserModel;

public class SignInStandIn {

    public static void signIn() {
        long uid = AuthModel.get().login(System.getProperty("phone", StubServer.TEST_PHONE),
                System.getProperty("password", StubServer.TEST_PASSWORD)).blockingGet();
        UserModel.get().getUserInfo(uid, true).subscribe(userInfo -> {
        }, Throwable::printStackTrace);
        InitialModel.get().init().subscribe(initInfo -> {
        }, Throwable::printStackTrace);
        PayModel.get().getMyRemoteWalletInfo();
        TeamModel.get().loadCurrentTeamInfo().ignoreElement().onErrorComplete().blockingAwait();
        FamilyModel.Instance().getUserFamily(uid).ignoreElement().onErrorComplete().blockingAwait();
        long deadline = SystemClock.uptimeMillis() + 10000;
        while ((UserModel.get().getCacheLoginUserInfo() == null || InitialModel.get().getCacheInitInfo() == null
                || PayModel.get().getCurrentWalletInfo() == null) && SystemClock.uptimeMillis() < deadline) {
            SystemClock.sleep(10);
        }
    }
}
