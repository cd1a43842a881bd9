// Stand-in for the NIM uikit's generated Glide entry: delegates to Glide.
package com.netease.nim.uikit.support.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        // Returns a plain RequestManager, whereas a GlideApp generated by Glide returns
        // GlideRequests.
        return Glide.with(context);
    }
}
