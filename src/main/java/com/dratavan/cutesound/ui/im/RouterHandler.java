/*
 * Turns a banner's skip type and target into a screen launch.
 */
package com.dratavan.cutesound.ui.im;

import android.content.Context;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;

/**
 * Where a banner leads.
 */
public class RouterHandler {

    /**
     * skipType 2 opens the room of the owner uid skipUri, 3 the web page skipUri; others nothing.
     */
    public static void bannerSkip(Context context, int skipType, String skipUri) {
        if (skipType == 2) {
            // skipUri must be a decimal number here, or Long.parseLong throws
            // NumberFormatException.
            AVRoomActivity.start(context, Long.parseLong(skipUri));
        } else if (skipType == 3) {
            CommonWebViewActivity.start(context, skipUri);
        }
    }
}
