/*
 * Builds the string map for a circle statistics event from three values; the single shared
 * instance holds no state.
 */
package com.mellador.siyu.circle;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of the circle lists' statistics events.
 */
public class CircleStatHelper {

    private static final CircleStatHelper INSTANCE = new CircleStatHelper();

    public static CircleStatHelper get() {
        return INSTANCE;
    }

    /**
     * The list (by its tag type), the post's author and its picture count.
     */
    public Map<String, String> buildParams(int tagType, String uid, String imageCount) {
        // A new HashMap per call, so callers may change the returned map freely.
        Map<String, String> params = new HashMap<>();
        // The tab name is just the tag type as text: 3 gives "3".
        params.put("TabName", getTabName(tagType));
        params.put("Uid", uid);
        params.put("ImageNu", imageCount);
        return params;
    }

    public String getTabName(int tagType) {
        return String.valueOf(tagType);
    }
}
