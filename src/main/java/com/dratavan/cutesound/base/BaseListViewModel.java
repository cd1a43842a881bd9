/*
 * Base for view models that load a list one page at a time. A subclass supplies getSingle for the
 * current page. loadData moves page, runs the request through RxHelper's result transform and
 * writes the observable fields a bound list reads. A count of page-1 loads lets the answers,
 * errors and loading flag of superseded loads be ignored.
 */
package com.dratavan.cutesound.base;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.Choreographer;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import io.reactivex.Single;

/**
 * A paged list: data holds every row loaded, loadData the last page, isLode whether that page
 * was a load-more, throwable the last failure; ListBinding hands them to the list.
 */
public abstract class BaseListViewModel<T> extends BaseViewModel {

    /**
     * Starts at 1; loadData sets it before getSingle is called, so getSingle reads the page being
     * requested.
     */
    public int page = 1;
    public int pageSize = 20;
    public final ObservableArrayList<T> data = new ObservableArrayList<>();
    public final ObservableArrayList<T> loadData = new ObservableArrayList<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableBoolean isLode = new ObservableBoolean();
    public final ObservableField<Throwable> throwable = new ObservableField<>();
    /**
     * Page-1 loads begun; an answer to a load begun before the latest of them is out of date.
     */
    private int reloads;

    /**
     * The request for the current page.
     */
    public abstract Single<ServiceResult<List<T>>> getSingle();

    /**
     * Page 1 replaces the rows, load-more asks for the next page and appends it; a failure keeps
     * the page number and sets throwable. An answer that comes after a later reload began is
     * dropped, so the list shows what the latest reload found. A page ends after the next frame,
     * when a bound list has taken its rows.
     */
    public Single<List<T>> loadData(boolean isLoadMore) {
        int lastPage = page;
        // E.g. page 3 with load-more asks for 4, while a reload always asks for 1; lastPage keeps
        // 3 to restore on failure.
        page = isLoadMore ? page + 1 : 1;
        // A load-more keeps the current count, so it is dropped if a reload begins while it runs.
        int reload = isLoadMore ? reloads : ++reloads;
        // Only a reload raises loading; a load-more sets it false.
        loading.set(!isLoadMore);
        return getSingle().compose(RxHelper.<List<T>>singleMainResult())
                .doOnSuccess(list -> {
                    if (reload != reloads) {
                        return;
                    }
                    throwable.set(null);
                    isLode.set(isLoadMore);
                    loadData.clear();
                    loadData.addAll(list);
                    if (!isLoadMore) {
                        data.clear();
                    }
                    data.addAll(list);
                })
                .flatMap(list -> Single.<List<T>>create(emitter -> Choreographer.getInstance().postFrameCallback(time -> emitter.onSuccess(list))))
                .doOnError(e -> {
                    if (reload != reloads) {
                        return;
                    }
                    // Restoring the page lets the next load-more ask for the same page again.
                    page = lastPage;
                    throwable.set(e);
                })
                .doFinally(() -> {
                    if (reload == reloads) {
                        loading.set(false);
                    }
                });
    }
}
