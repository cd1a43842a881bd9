/*
 * Tests BaseModel through an empty anonymous subclass. execute() feeds Observable or Single
 * results to a CallBack that records each outcome as a line of text. The function getters are
 * checked for how they unwrap a ServiceResult or turn an error into a message.
 */
package com.dratavan.xchat_android_core.base;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.b.a.a.CallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposables;

import static org.junit.Assert.assertEquals;

public class BaseModelTest {

    private final BaseModel model = new BaseModel() {
    };
    private final List<String> calls = new ArrayList<>();
    private final CallBack<String> callBack = new CallBack<String>() {
        @Override
        public void onSuccess(String data) {
            calls.add("ok " + data);
        }

        @Override
        public void onFail(int code, String error) {
            calls.add(code + " " + error);
        }
    };

    /**
     * Gson.fromJson reads leniently, so the unquoted keys and single-quoted strings in the test
     * JSON parse.
     */
    private static ServiceResult<String> result(String json) {
        return new Gson().fromJson(json, new TypeToken<ServiceResult<String>>() {
        }.getType());
    }

    @Test
    public void executeReportsResultsAndErrors() {
        // Traced by the final assert: code 200 passes data to onSuccess. A non-200 code arrives as
        // -1 with the server message, not as 500. A null result, UnknownHostException and
        // TimeoutException each get fixed texts, and any other exception passes its own message.
        model.execute(Observable.just(result("{code:200,data:'gold'}")), callBack);
        model.execute(Single.just(result("{code:500,message:'busy'}")), callBack);
        // A hand-made Observable lets a null item be emitted, which Observable.just would reject;
        // RxJava requires onSubscribe before onNext.
        model.execute(new Observable<ServiceResult<String>>() {
            @Override
            protected void subscribeActual(Observer<? super ServiceResult<String>> observer) {
                observer.onSubscribe(Disposables.empty());
                observer.onNext(null);
            }
        }, callBack);
        model.execute(Observable.<ServiceResult<String>>error(new UnknownHostException("host")), callBack);
        model.execute(Single.<ServiceResult<String>>error(new TimeoutException()), callBack);
        model.execute(Observable.<ServiceResult<String>>error(new IllegalStateException("boom")), callBack);
        // A null callback must not throw, and it adds nothing to calls.
        model.execute(Observable.just(result("{code:200,data:'gold'}")), null);
        assertEquals(List.of("ok gold", "-1 busy", "-1 未知错误!", "-1 网络错误", "-1 请求超时", "-1 boom"), calls);
    }

    @Test
    public void functionsUnwrapOrFail() throws Exception {
        Observable.wrap(model.<String>getFunction().apply(result("{code:200,data:'x'}"))).test().assertValue("x");
        // getFunction joins code and message as "500-busy", while getSingleFunction's error
        // carries only "busy".
        Observable.wrap(model.<String>getFunction().apply(result("{code:500,message:'busy'}"))).test().assertErrorMessage("500-busy");
        Observable.wrap(model.<String>getFunction().apply(null)).test().assertErrorMessage("roomInfoServiceResult == null");
        Single.wrap(model.<String>getSingleFunction().apply(result("{code:500,message:'busy'}"))).test().assertErrorMessage("busy");
        // Expected texts come from ServiceResult itself: UnknownHostException maps to the message
        // for code 50010, and a plain RuntimeException in the Single variant maps to the one for
        // 50011.
        Observable.wrap(model.<String>getCommonExceptionFunction().apply(new UnknownHostException()))
                .test().assertErrorMessage(result("{code:50010}").getErrorMessage());
        Single.wrap(model.<String>getSingleCommonExceptionFunction().apply(new RuntimeException()))
                .test().assertErrorMessage(result("{code:50011}").getErrorMessage());
    }

    @Test
    public void desAndBase64GivesEmptyTextOnFailure() {
        assertEquals("", model.DESAndBase64(null));
    }
}
