/*
 * Forwards subscriptions to the rxbus RxEventBus singleton, so both classes see the same events;
 * this class has no post method, so events are posted through the rxbus one.
 */
package com.dratavan.xchat_android_library.eventbus;

import io.reactivex.Flowable;

/**
 * Reads the one stream of {@link com.dratavan.xchat_android_library.rxbus.RxEventBus}.
 */
public class RxEventBus {

    private static final RxEventBus INSTANCE = new RxEventBus();

    public static RxEventBus get() {
        return INSTANCE;
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        return com.dratavan.xchat_android_library.rxbus.RxEventBus.get().toObservable(eventType);
    }
}
