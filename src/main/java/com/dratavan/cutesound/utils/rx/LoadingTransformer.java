/*
 * Moves a Single's work onto the IO scheduler and delivers its result on the Android main thread,
 * so it can be composed into a request before subscribing.
 */
package com.dratavan.cutesound.utils.rx;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and answers on it.
 */
public class LoadingTransformer<T> implements SingleTransformer<T, T> {

    public LoadingTransformer() {
    }

    /**
     * The flag asked for a loading view; the screens that pass it show their own.
     */
    public LoadingTransformer(boolean showLoading) {
    }

    /**
     * subscribeOn decides where the upstream starts, and observeOn then hands success or error to
     * the main thread for view updates.
     */
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
