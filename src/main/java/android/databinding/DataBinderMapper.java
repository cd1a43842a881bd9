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
