/*
 * Polling helpers that advance the paused main looper in small steps while real threads deliver
 * replies. Every wait fails with "timed out" after five seconds of wall time. until drives the
 * looper and posted only watches it; done and value build on until to wait for an RxJava Single.
 */
package com.dratavan.cutesound;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertTrue;

/**
 * Runs the main looper, 10 ms of its clock at a time, until a condition holds, while other
 * threads (the stub server, io) do their part.
 */
public class Wait {

    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round moves only 10 ms of looper time, so delayed tasks fire in order instead
            // of all at once. The short sleep gives the other threads time to answer.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final drain runs tasks posted by whatever made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits, with the main looper not run, until a task is due on it (such as a reply to a request
     * sent while the main looper was idle).
     */
    public static void posted() {
        long deadline = System.currentTimeMillis() + 5000;
        // The looper is not run here, so the reply stays queued until the test runs it at the
        // point it chooses.
        while (ShadowLooper.shadowMainLooper().isIdle()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T> TestObserver<T> done(Single<T> single) {
        TestObserver<T> observer = single.test();
        // A value or an error ends the wait. Subscribing happens before polling, so the Single's
        // work starts at once.
        until(() -> observer.valueCount() + observer.errorCount() > 0);
        return observer;
    }

    public static <T> T value(Single<T> single) {
        // Fails on an error, otherwise returns the first value.
        return done(single).assertNoErrors().values().get(0);
    }
}
