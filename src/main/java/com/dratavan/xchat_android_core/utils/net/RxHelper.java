/*
 * Offers Single transformers for two jobs. One moves work to an io thread and delivers results on
 * the Android main thread. The other turns a ServiceResult wrapper into its data or an error.
 * singleMainResult and handleBeanData both reduce to singleResult(true).
 */
package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Works on an io thread and answers on the main thread.
     */
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps the data of a successful result; any other result, or success with no data, fails
     * with the result's message. With switchThread the work moves as in handleSchedulers.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> singleResult(boolean switchThread) {
        return upstream -> {
            // A failure flag and a null payload both become an error, because an RxJava Single may
            // not emit null; the Throwable carries only a message.
            Single<T> data = upstream.flatMap(result -> result.isSuccess() && result.getData() != null
                    ? Single.just(result.getData())
                    : Single.<T>error(new Throwable(getValidMessage(result))));
            // Scheduling is added after flatMap, so the unwrapping also runs off the main thread
            // and errors too reach subscribers on the main thread.
            return switchThread ? data.compose(handleSchedulers()) : data;
        };
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> singleMainResult() {
        return singleResult(true);
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        return singleResult(true);
    }

    public static String getValidMessage(ServiceResult<?> result) {
        // Falls back to a fixed text when the server's message is null or empty, so the error
        // never has an empty message.
        return TextUtils.isEmpty(result.getErrorMessage()) ? "数据异常" : result.getErrorMessage();
    }
}
