/*
 * Keeps app-wide state in an enum singleton. getAppContext returns null until setAppContext runs,
 * and SharedPreferenceUtils and ToastUtils both depend on it being set.
 */
package com.dratavan.xchat_android_library.utils.config;

import android.content.Context;

/**
 * App-wide settings the Application fills in at start.
 */
public enum BasicConfig {
    INSTANCE;

    private Context appContext;

    /**
     * Check mode hides features while the app is under store review.
     */
    private boolean check;

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
