/*
 * Supplies pages to a rolling view pager from an observable list, inflating item_find_adv through
 * data binding for each page. The constructor registers a callback on the list, and every change
 * the list reports, whatever its range, becomes one full notifyDataSetChanged, because a pager
 * adapter has no per-range notifications. The callback reaches the adapter only through a weak
 * reference, so the list it is registered on does not by itself keep the adapter alive.
 * createFactory returns a factory that simply calls this constructor.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.lang.ref.WeakReference;

public class FindAdvPagerAdapter<T> extends StaticPagerAdapter {
    private ObservableList<T> items;
    private Context context;

    public static <T> FindAdvPagerAdapterFactory<T> createFactory() {
        return new FindAdvPagerAdapterFactory<T>() {
            @Override
            public FindAdvPagerAdapter<T> create(Context context, ObservableList<T> items) {
                return new FindAdvPagerAdapter<>(context, items);
            }
        };
    }

    /**
     * The list must be non-null, since the change callback is registered on it here; from then on
     * every change to it refreshes the whole pager.
     */
    public FindAdvPagerAdapter(Context context, ObservableList<T> items) {
        this.context = context;
        this.items = items;
        this.items.addOnListChangedCallback(new WeakPagerChangedCallback<>(this));
    }

    // creates the page view for the given position
    @Override
    public View getView(ViewGroup container, int position) {
        // position must lie between 0 and size minus 1. Each call inflates a new binding rather
        // than reusing an earlier page's view.
        T item = items.get(position);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_find_adv, container, false);
        // data-binding variable id of the item
        binding.setVariable(39, item);
        // Running the bindings now means the returned root already shows the item's data, instead
        // of waiting for the next frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    public interface FindAdvPagerAdapterFactory<T> {
        FindAdvPagerAdapter<T> create(Context context, ObservableList<T> items);
    }

    private static class WeakPagerChangedCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        /**
         * Weak so that the list, which holds this callback, does not keep a discarded adapter
         * reachable; once the adapter is collected, every callback method returns without doing
         * anything.
         */
        final WeakReference<FindAdvPagerAdapter<T>> adapterRef;

        public WeakPagerChangedCallback(FindAdvPagerAdapter<T> adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList<T> ts) {
            FindAdvPagerAdapter<T> adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> ts, int positionStart, int itemCount) {
            FindAdvPagerAdapter<T> adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> ts, int positionStart, int itemCount) {
            FindAdvPagerAdapter<T> adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> ts, int fromPosition, int toPosition, int itemCount) {
            FindAdvPagerAdapter<T> adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> ts, int positionStart, int itemCount) {
            FindAdvPagerAdapter<T> adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
