/*
 * Subscribes a consumer to one event type of the rxbus RxEventBus and hands the subscription to
 * the caller's composite. The caller ends it by disposing or clearing that composite.
 */
package com.dratavan.xchat_android_library.rxbus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Subscribes to one event type of {@link RxEventBus} on the main thread; disposing the
 * composite ends the subscription.
 */
public class RxBus {

    public static <T> void subscribe(Class<T> eventType, CompositeDisposable composite, Consumer<T> consumer) {
        // observeOn delivers on the main thread whichever thread posted the event.
        composite.add(RxEventBus.get().toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer));
    }
}
