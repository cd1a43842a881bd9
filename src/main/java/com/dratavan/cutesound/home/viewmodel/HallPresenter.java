/*
 * Holds the find page's banners and star families as observable lists for data binding and fills
 * them from HomeModel. loadData starts the banner request and the family request side by side, and
 * refreshFamily can also run on its own. Both requests are bound to the fragment's lifecycle.
 */
package com.dratavan.cutesound.home.viewmodel;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.home.fragment.HallFragment;
import com.dratavan.cutesound.home.model.FindStarFamilyItem;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The find page's banners and star families, which its binding shows.
 */
public class HallPresenter extends BaseViewModel {

    public final ObservableList<BannerInfo> banners = new ObservableArrayList<>();
    public final ObservableList<FindStarFamilyItem> families = new ObservableArrayList<>();
    private final Context context;
    private final HallFragment fragment;

    public HallPresenter(Context context, HallFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public Context getContext() {
        return context;
    }

    public void loadData() {
        // On failure the stack trace is only printed, and the previous banners stay shown.
        HomeModel.get().getBanners("find").compose(fragment.bindToLifecycle()).subscribe(list -> {
            banners.clear();
            banners.addAll(list);
        }, Throwable::printStackTrace);
        refreshFamily();
    }

    public void refreshFamily() {
        HomeModel.get().getStarFamilies().compose(fragment.bindToLifecycle()).subscribe(list -> {
            // The items are built first, so the bound list is cleared and refilled in two
            // back-to-back calls rather than growing one row at a time.
            List<FindStarFamilyItem> items = new ArrayList<>();
            for (FamilyInfo family : list) {
                items.add(new FindStarFamilyItem(family));
            }
            families.clear();
            families.addAll(items);
        }, Throwable::printStackTrace);
    }
}
