package android.databinding;

import android.content.Context;
import android.view.View;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * What the data-binding compiler would generate: the binding class of each layout that has one.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case com.dratavan.cutesound.R.layout.fragment_room_recommend:
                return new com.dratavan.cutesound.binding.FragmentRoomRecommendBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_room_common:
                return new com.dratavan.cutesound.binding.FragmentRoomCommonBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_find:
                return new com.dratavan.cutesound.binding.FragmentFindBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.item_find_adv:
                return new com.dratavan.cutesound.binding.ItemFindAdvBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.list_item_find_star_family_list:
                return new com.dratavan.cutesound.binding.ListItemFindStarFamilyBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.fragment_me:
                return new com.dratavan.cutesound.binding.UserInfoBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_back_recycler:
                return new com.dratavan.cutesound.binding.BackRecyclerBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_login:
                return new com.dratavan.cutesound.binding.LoginBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_rank:
                return new com.dratavan.cutesound.binding.RankBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_recycler_status:
                return new com.dratavan.cutesound.binding.RecyclerStatusBinding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.layout_title_recycler:
                return new com.dratavan.cutesound.binding.TitleRecyclerBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * The layout of a root tag "layout/<name>_0".
     */
    int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        Context context = BasicConfig.INSTANCE.getAppContext();
        return context.getResources().getIdentifier(tag.substring(7, tag.lastIndexOf('_')), "layout", context.getPackageName());
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
