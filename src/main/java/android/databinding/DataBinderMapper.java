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
            case com.dratavan.cutesound.R.layout.activity_addinfo2: return new com.dratavan.cutesound.binding.ActivityAddInfo2Binding(bindingComponent, view);
            case com.dratavan.cutesound.R.layout.item_team_list: return new com.dratavan.cutesound.binding.TeamItemBinding(bindingComponent, view, 31);
            case com.dratavan.cutesound.R.layout.item_team_member_list: return new com.dratavan.cutesound.binding.TeamItemBinding(bindingComponent, view, 22);
            case com.dratavan.cutesound.R.layout.item_team_weekly_bill_transcation_record: return new com.dratavan.cutesound.binding.TeamItemBinding(bindingComponent, view, 34);
            case com.dratavan.cutesound.R.layout.item_add_team_member: return new com.dratavan.cutesound.binding.ItemAddTeamMemberBinding(bindingComponent, view);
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
