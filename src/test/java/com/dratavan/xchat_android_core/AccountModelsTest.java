package com.dratavan.xchat_android_core;

import com.dratavan.cutesound.Wait;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.event.OtherUserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountModelsTest {

    private final List<OtherUserInfoEvent> userEvents = new ArrayList<>();
    private final List<UpdateWalletInfoEvent> walletEvents = new ArrayList<>();

    @Subscribe
    public void onUserInfo(OtherUserInfoEvent event) {
        userEvents.add(event);
    }

    @Subscribe
    public void onWallet(UpdateWalletInfoEvent event) {
        walletEvents.add(event);
    }

    @Test
    public void startSignsInAndFillsTheCaches() {
        assertEquals(100001, AuthModel.get().getCurrentUid());
        assertNotNull(AuthModel.get().getTicket());
        assertEquals("测试用户", UserModel.get().getCacheLoginUserInfo().getNick());
        assertEquals(1000.0, PayModel.get().getCurrentWalletInfo().getGoldNum(), 0);
        assertTrue(InitialModel.get().getCacheInitInfo().isTurnTableSwitch());
        assertEquals(1, CertificationModel.get().getCertificationType());
        Wait.done(AuthModel.get().login(StubServer.TEST_PHONE, "wrong")).assertErrorMessage("账号或密码错误");
    }

    @Test
    public void userInfoComesFromTheServerUnlessCached() {
        StubServer.get().addUser(200, "其他人", 0);
        EventBus.getDefault().register(this);
        UserModel.get().requestUserInfo(200);
        Wait.until(() -> !userEvents.isEmpty());
        assertEquals("其他人", userEvents.get(0).getData().getNick());
        StubServer.get().users.get(200L).nick = "改名";
        assertEquals("其他人", Wait.value(UserModel.get().getUserInfo(200, false)).getNick());
        assertEquals("改名", Wait.value(UserModel.get().getUserInfo(200, true)).getNick());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void walletIsFetchedAtOnceAndCached() {
        StubServer.get().users.get(100001L).goldNum = 500;
        EventBus.getDefault().register(this);
        PayModel.get().getWalletInfo(100001);
        Wait.until(() -> PayModel.get().getCurrentWalletInfo().getGoldNum() == 500 && !walletEvents.isEmpty());
        PayModel.get().minusGold(20);
        assertEquals(480.0, Wait.value(PayModel.get().getMyLocalWalletInfo()).getGoldNum(), 0);
        assertFalse(Wait.value(PayModel.get().getCashWhite()));
        EventBus.getDefault().unregister(this);
    }
}
