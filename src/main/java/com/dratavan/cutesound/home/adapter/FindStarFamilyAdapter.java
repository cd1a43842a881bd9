/*
 * Shows star-family items in a RecyclerView through a quick-adapter base class, binding each row
 * with data binding. getItemView inflates the row layout as a binding and keeps that binding on
 * the root view's tag. convert hands each item to bindItem, which sets it on the holder's binding
 * and executes it at once. The constructor also registers a callback on the observable list that
 * turns each list change into the matching fine-grained RecyclerView notification, holding the
 * adapter only weakly. createFactory returns a factory that calls this constructor.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.home.model.FindStarFamilyItem;

import java.lang.ref.WeakReference;

public class FindStarFamilyAdapter extends BaseQuickAdapter<FindStarFamilyItem, BindingViewHolder> {

    private Context context;

    public static FindStarFamilyAdapterFactory createFactory() {
        return new FindStarFamilyAdapterFactory() {
            @Override
            public FindStarFamilyAdapter create(Context context, ObservableList<FindStarFamilyItem> items) {
                return new FindStarFamilyAdapter(context, items);
            }
        };
    }

    public FindStarFamilyAdapter(Context context, ObservableList<FindStarFamilyItem> items) {
        // Every row uses the single layout list_item_find_star_family_list. items must be
        // non-null, because a callback is registered on it just below.
        super(R.layout.list_item_find_star_family_list, items);
        this.context = context;
        // refreshes this adapter whenever the observable list changes
        items.addOnListChangedCallback(new WeakListChangedCallback<>(this));
    }

    @Override
    protected void convert(BindingViewHolder helper, FindStarFamilyItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BindingViewHolder helper, FindStarFamilyItem item) {
        ViewDataBinding binding = helper.getBinding();
        // data-binding variable id of the item
        binding.setVariable(39, item);
        binding.executePendingBindings();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // DataBindingUtil.inflate yields null for a layout that is not a data-binding layout; the
        // base class then inflates a plain view, which carries no binding tag.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        // The binding is kept on the root view under this tag key, so the view carries its own
        // binding to every later bind.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    public interface FindStarFamilyAdapterFactory {
        FindStarFamilyAdapter create(Context context, ObservableList<FindStarFamilyItem> items);
    }

    private static class WeakListChangedCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        final WeakReference<RecyclerView.Adapter> adapterRef;

        public WeakListChangedCallback(RecyclerView.Adapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList<T> ts) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // A whole-list change carries no positions, so every row is refreshed.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> ts, int startPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeChanged(startPosition, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> ts, int startPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeInserted(startPosition, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> ts, int fromPosition, int toPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Each moved item is reported on its own with matching offsets: moving 2 items from 3
            // to 7 notifies 3 to 7 and then 4 to 8.
            for (int i = 0; i < itemCount; i++) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> ts, int startPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeRemoved(startPosition, itemCount);
        }
    }
}
