package com.dratavan.cutesound.ui.im;

import android.content.Context;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_library.utils.LongParser;

/**
 * Opens where a banner points: a room (type 2, the room owner's uid) or a web page.
 */
public class RouterHandler {

    public static void bannerSkip(Context context, int skipType, String skipUri) {
        if (skipType == 2) {
            AVRoomActivity.start(context, LongParser.parseLong(skipUri));
        } else {
            CommonWebViewActivity.start(context, skipUri);
        }
    }
}
