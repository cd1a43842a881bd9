/*
 * Runs once at process start and wires the shared singletons in a fixed order: first the app
 * context, then the Rx error hook, then the server address that every later network call is built
 * from.
 */
package com.dratavan.cutesound;

import android.app.Application;
import android.util.Log;

import com.dratavan.stub.SignInStandIn;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.user.NimUserInfoProvider;
import com.dratavan.xchat_android_library.net.retrofit.RetrofitFactory;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.api.NimUIKit;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's start: the API server named by the system property "server" (else the stub server
 * started here), then sign-in and the caches the screens read. An Rx error that no consumer
 * takes is logged.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first, so that BasicConfig already holds the context when the later steps or
        // DataBinderMapper.getLayoutId read it.
        BasicConfig.INSTANCE.setAppContext(this);
        RxJavaPlugins.setErrorHandler(e -> Log.e("App", "rx", e));
        try {
            String server = System.getProperty("server");
            if (server == null) {
                server = StubServer.start();
            }
            // Both URI slots get the same address. UriProvider and RetrofitFactory must be set up
            // before the sign-in and the loads below make their requests.
            UriProvider.initUri(server, server);
            RetrofitFactory.init(server);
            SignInStandIn.signIn();
            HomeModel.get().loadTabs();
            NimUIKit.setUserInfoProvider(new NimUserInfoProvider());
            // subscribe() with no error consumer routes a failure to the handler set above, so the
            // failure is logged, not thrown.
            GiftModel.get().requestGiftInfos().subscribe();
            PublicChatHallDataManager.get().init();
        } catch (Exception e) {
            Log.e("App", "start", e);
        }
    }
}
