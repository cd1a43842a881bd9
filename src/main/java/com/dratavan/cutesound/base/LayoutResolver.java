/*
 * Looks up six layout annotations on a class and returns the layout id of the first one present,
 * in a fixed order. A screen class can therefore declare its layout in any of these styles.
 */
package com.dratavan.cutesound.base;

import com.dratavan.xchat_android_library.annotation.ActLayoutRes;
import com.dratavan.xchat_android_library.annotation.ActivityLayout;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.annotation.ContentView;
import com.dratavan.xchat_android_library.annotation.LayoutId;

/**
 * Reads a screen's layout from whichever of the layout annotations it carries.
 */
public class LayoutResolver {

    /**
     * The layout id, or 0 when the class has no layout annotation.
     */
    public static int layoutOf(Class<?> cls) {
        // All six are read up front, but only the first non-null one in the chain below counts. A
        // class carrying both ActLayoutRes and LayoutId gets the ActLayoutRes value.
        ActLayoutRes actLayoutRes = cls.getAnnotation(ActLayoutRes.class);
        ActivityLayout activityLayout = cls.getAnnotation(ActivityLayout.class);
        ContentLayout contentLayout = cls.getAnnotation(ContentLayout.class);
        ContentView contentView = cls.getAnnotation(ContentView.class);
        LayoutId layoutId = cls.getAnnotation(LayoutId.class);
        BindLayout bindLayout = cls.getAnnotation(BindLayout.class);
        if (actLayoutRes != null) {
            return actLayoutRes.value();
        } else if (activityLayout != null) {
            return activityLayout.layout();
        } else if (contentLayout != null) {
            // value wins unless it is 0, so @ContentLayout(value = 0, layout = X) gives X. If both
            // are 0 the result is 0, the same as having no annotation.
            return contentLayout.value() != 0 ? contentLayout.value() : contentLayout.layout();
        } else if (contentView != null) {
            return contentView.value();
        } else if (layoutId != null) {
            return layoutId.value() != 0 ? layoutId.value() : layoutId.layout();
        } else if (bindLayout != null) {
            return bindLayout.layoutId();
        }
        return 0;
    }
}
