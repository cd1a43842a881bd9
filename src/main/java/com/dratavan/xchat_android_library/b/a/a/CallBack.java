/*
 * Reports a request's outcome through one of two methods: the data, or an error code with its
 * text.
 */
package com.dratavan.xchat_android_library.b.a.a;

/**
 * The result callback of a request.
 */
public interface CallBack<T> {

    void onSuccess(T data);

    void onFail(int code, String error);
}
