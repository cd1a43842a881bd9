/*
 * Builds one shared Retrofit with Gson conversion, RxJava2 call adapters, and 10-second connect
 * and read timeouts; init must run before create, or create throws NullPointerException on the
 * unset field.
 */
package com.dratavan.xchat_android_library.net.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the API server whose base url the Application sets.
 */
public class RetrofitFactory {

    private static Retrofit retrofit;

    public static void init(String baseUrl) {
        // Each init replaces the instance, so services made earlier keep the old base url.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
