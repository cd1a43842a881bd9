/*
 * Holds one serialized PublishProcessor for the whole app: post pushes into it and toObservable
 * filters it by class. Subscribers get only events posted after they subscribe, since a
 * PublishProcessor keeps no past values.
 */
package com.dratavan.xchat_android_library.rxbus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The app's one event stream: what is posted reaches every subscriber of its type.
 */
public class RxEventBus {

    private static final RxEventBus INSTANCE = new RxEventBus();

    /**
     * toSerialized lets post be called from several threads at once while the stream's calls stay
     * in order.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxEventBus get() {
        return INSTANCE;
    }

    public static RxEventBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType) {
        // ofType also matches subclasses, so subscribing with Object.class receives every event.
        return bus.ofType(eventType);
    }

    public <T> Flowable<T> ofType(Class<T> eventType) {
        return toObservable(eventType);
    }
}
