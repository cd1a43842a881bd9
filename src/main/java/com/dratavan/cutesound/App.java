package com.dratavan.cutesound;

import android.app.Application;

import com.dratavan.xchat_android_core.UriProvider;

/**
 * The app's start: points the web pages at the server named by the system property "server".
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        String server = System.getProperty("server");
        if (server != null) {
            UriProvider.initUri(server, server);
        }
    }
}
