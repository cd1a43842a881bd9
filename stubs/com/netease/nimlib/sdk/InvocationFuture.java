// Stand-in for the NIM SDK call result: the in-process services answer on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * This is a class here, while the SDK declares an interface, and nothing here ever calls
 * onException.
 */
public class InvocationFuture<T> {
    public static final int OK = 200;

    private RequestCallback<T> callback;

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }

    /** Stand-in only: on the main looper, reports code (OK = success with result), then runs then. */
    public static <T> InvocationFuture<T> answer(int code, T result, Runnable then) {
        InvocationFuture<T> future = new InvocationFuture<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (future.callback != null) {
                if (code == OK) {
                    future.callback.onSuccess(result);
                } else {
                    future.callback.onFailed(code);
                }
            }
            if (then != null) {
                then.run();
            }
        });
        return future;
    }
}
