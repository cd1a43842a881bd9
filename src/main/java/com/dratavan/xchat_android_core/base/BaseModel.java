/*
 * Base for model classes that turns RxJava streams of ServiceResult envelopes into CallBack calls.
 * It also supplies mapping functions that unwrap an envelope into its data or into an error, a
 * transformer that moves work to the io scheduler and results to the main thread, and a DES text
 * helper. The mapping functions are meant for flatMap and onErrorResumeNext chains, while execute
 * ends a chain with callbacks.
 */
package com.dratavan.xchat_android_core.base;

import android.content.Context;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.b.a.a.CallBack;
import com.dratavan.xchat_android_library.utils.b.DESUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseModel implements IModel {

    /**
     * 获取上下文
     */
    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    /**
     * No scheduler is applied here, so callbacks run on whatever thread the observable emits on.
     * No Disposable is returned, so callers cannot cancel the subscription. A null callBack makes
     * every outcome silently ignored. Every failure reports code -1.
     */
    public <T> void execute(Observable<? extends ServiceResult<T>> observable, final CallBack<T> callBack) {
        observable.subscribe(new DisposableObserver<ServiceResult<T>>() {
                    @Override
                    public void onNext(ServiceResult<T> tServiceResult) {
                        if (tServiceResult != null) {
                            if (tServiceResult.isSuccess()) {
                                if (null != callBack)
                                    callBack.onSuccess(tServiceResult.getData());
                            } else {
                                if (null != callBack)
                                    callBack.onFail(-1, tServiceResult.getError());
                            }
                        } else {
                            if (null != callBack)
                                callBack.onFail(-1, "未知错误!");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        if (null != callBack) {
                            String errorMessage = t.getMessage();
                            // Only these two exception types get fixed messages. Any other error
                            // passes t.getMessage(), which can be null.
                            if (t instanceof UnknownHostException)
                                errorMessage = "网络错误";
                            else if (t instanceof TimeoutException)
                                errorMessage = "请求超时";
                            callBack.onFail(-1, errorMessage);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public <T> void execute(Single<? extends ServiceResult<T>> single, final CallBack<T> callBack) {
        // Converting to Observable lets Single requests share the same success and failure
        // handling.
        execute(single.toObservable(), callBack);
    }

    /**
     * For flatMap. A successful result yields its data and a failed one yields an error with code
     * and message joined by "-", e.g. code 500 and "busy" give "500-busy". RxJava 2 rejects null
     * items, so a success with null data also ends as an error.
     */
    protected <T> Function<ServiceResult<T>, ObservableSource<T>> getFunction() {
        return roomInfoServiceResult -> {
            if (roomInfoServiceResult == null)
                return Observable.error(new Throwable("roomInfoServiceResult == null"));
            if (roomInfoServiceResult.isSuccess())
                return Observable.just(roomInfoServiceResult.getData());
            return Observable.error(new Throwable(roomInfoServiceResult.getCode() + "-" + roomInfoServiceResult.getErrorMessage()));
        };
    }

    /**
     * For onErrorResumeNext. The original throwable is replaced: 50010 is set for
     * UnknownHostException and 50011 for anything else. The message comes from what the fresh
     * ServiceResult reports for that code.
     */
    protected <T> Function<Throwable, ObservableSource<? extends ServiceResult<T>>> getCommonExceptionFunction() {
        return throwable -> {
            ServiceResult serviceResult = new ServiceResult();
            if (throwable instanceof UnknownHostException) {
                serviceResult.setCode(50010);
            } else {
                serviceResult.setCode(50011);
            }
            return Observable.error(new Throwable(serviceResult.getErrorMessage()));
        };
    }

    /**
     * Unlike getFunction, the error message here carries only getErrorMessage, without the code.
     */
    protected <T> Function<ServiceResult<T>, SingleSource<T>> getSingleFunction() {
        return roomInfoServiceResult -> {
            if (roomInfoServiceResult == null)
                return Single.error(new Throwable("roomInfoServiceResult == null"));
            if (roomInfoServiceResult.isSuccess())
                return Single.just(roomInfoServiceResult.getData());
            return Single.error(new Throwable(roomInfoServiceResult.getErrorMessage()));
        };
    }

    /**
     * 发生异常时使用
     */
    protected <T> Function<Throwable, SingleSource<? extends ServiceResult<T>>> getSingleCommonExceptionFunction() {
        // Same code mapping as getCommonExceptionFunction, but for Single chains.
        return throwable -> {
            ServiceResult serviceResult = new ServiceResult();
            if (throwable instanceof UnknownHostException) {
                serviceResult.setCode(50010);
            } else {
                serviceResult.setCode(50011);
            }
            return Single.error(new Throwable(serviceResult.getErrorMessage()));
        };
    }

    /**
     * An inner, non-static class, so it needs an enclosing BaseModel instance. Used with compose,
     * it subscribes upstream on Schedulers.io() and delivers on the Android main thread.
     */
    public class Transformer<T> implements SingleTransformer<T, T> {

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * On any exception from DESUtils.encrypt, the stack trace is printed and the empty string is
     * returned. Callers therefore cannot tell a failure from an encrypted empty result without
     * checking.
     */
    public String DESAndBase64(String text){
        String value = "";
        try {
            value = DESUtils.encrypt(text);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

}
