package com.dratavan.xchat_android_core.base;

import android.content.Context;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.b.a.a.a;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.ac;
import io.reactivex.ad;
import io.reactivex.b.h;
import io.reactivex.r;
import io.reactivex.u;
import io.reactivex.y;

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
     * Null callBack is allowed and the result is dropped. Every failure reports code -1, whether
     * from a null result, an unsuccessful result or a stream error.
     */
    public <T> void execute(r<? extends ServiceResult<T>> observable, final a<T> callBack) {
        observable.subscribe(new io.reactivex.observers.a<ServiceResult<T>>() {
                    @Override
                    public void onNext(ServiceResult<T> tServiceResult) {
                        // A null result counts as a failure, not as a success with null data.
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
                            // Only UnknownHostException and TimeoutException get fixed messages.
                            // Any other throwable passes its own message on, which may be null.
                            String errorMessage = t.getMessage();
                            if (t instanceof UnknownHostException)
                                errorMessage = "网络错误";
                            else if (t instanceof TimeoutException)
                                errorMessage = "请求超时";
                            callBack.onFail(-1, errorMessage);
                        }

                    }

                    // Nothing to do here because onNext already reported success or failure.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reuses the other overload, so result and error handling match exactly.
     */
    public <T> void execute(y<? extends ServiceResult<T>> single, final a<T> callBack) {
        execute(single.d(), callBack);
    }

    protected <T> h<ServiceResult<T>, u<T>> getFunction() {
        // A failure message joins code and text, e.g. code 500 and "busy" give "500-busy".
        return roomInfoServiceResult -> {
            if (roomInfoServiceResult == null)
                return r.a(new Throwable("roomInfoServiceResult == null"));
            if (roomInfoServiceResult.isSuccess())
                return r.a(roomInfoServiceResult.getData());
            return r.a(new Throwable(roomInfoServiceResult.getCode() + "-" + roomInfoServiceResult.getErrorMessage()));
        };
    }

    protected <T> h<Throwable, u<? extends ServiceResult<T>>> getCommonExceptionFunction() {
        // The mapping is UnknownHostException to 50010 and anything else to 50011. The message
        // comes from ServiceResult.getErrorMessage() after the code is set.
        return throwable -> {
            ServiceResult serviceResult = new ServiceResult();
            if (throwable instanceof UnknownHostException) {
                serviceResult.setCode(50010);
            } else {
                serviceResult.setCode(50011);
            }
            return r.a(new Throwable(serviceResult.getErrorMessage()));
        };
    }

    protected <T> h<ServiceResult<T>, ac<T>> getSingleFunction() {
        // Unlike getFunction, a failure here carries only the error message, without the code.
        return roomInfoServiceResult -> {
            if (roomInfoServiceResult == null)
                return y.a(new Throwable("roomInfoServiceResult == null"));
            if (roomInfoServiceResult.isSuccess())
                return y.a(roomInfoServiceResult.getData());
            return y.a(new Throwable(roomInfoServiceResult.getErrorMessage()));
        };
    }

    /**
     * 发生异常时使用
     */
    protected <T> h<Throwable, ac<? extends ServiceResult<T>>> getSingleCommonExceptionFunction() {
        return throwable -> {
            ServiceResult serviceResult = new ServiceResult();
            if (throwable instanceof UnknownHostException) {
                serviceResult.setCode(50010);
            } else {
                serviceResult.setCode(50011);
            }
            return y.a(new Throwable(serviceResult.getErrorMessage()));
        };
    }

    /**
     * Not static, so every instance keeps a reference to its enclosing BaseModel.
     */
    public class Transformer<T> implements ad<T, T> {

        @Override
        public ac<T> apply(y<T> upstream) {
            return upstream.b(io.reactivex.e.a.b()).a(io.reactivex.android.b.a.a());
        }
    }

    public String DESAndBase64(String text){
        String value = "";
        // Any exception is printed and swallowed, so callers get the initial value back instead of
        // an error.
        try {
            value = com.dratavan.xchat_android_library.utils.b.a.b(text);
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

}
