/*
 * Base activity that the app's screens build on. It adds an optional translucent status bar, a
 * title bar whose back image finishes the screen, short toasts and a ConfirmDialog made on first
 * use. It also adds a StatusLayout over the content on first use to show loading, empty and error
 * states. Taps on the error and reload states call onReloadDate, which subclasses override to
 * reload.
 */
package com.dratavan.cutesound.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.common.widget.StatusLayout;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * The app's activity: title bar, data status over the content, toasts, a dialog manager and
 * permission checks.
 */
public class BaseActivity extends PermissionActivity implements IDataStatus {

    protected TitleBar mTitleBar;
    private ConfirmDialog dialogManager;
    private StatusLayout statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, so needSteepStateBar must not depend on anything a subclass sets up
        // later in its onCreate.
        if (needSteepStateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * True lays the content under a translucent status bar.
     */
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * There is no swipe-to-go-back gesture in this app, so there is nothing to turn on or off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    /**
     * Takes the status-bar mode StatusBarUtil set; the layouts here need no view for it.
     */
    public void addView(int statusBarMode) {
    }

    /**
     * The layout's R.id.title_bar, whose back image finishes the screen.
     */
    public void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        // Layouts without a title bar are allowed; then nothing is wired and mTitleBar stays null.
        if (mTitleBar != null) {
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(v -> finish());
        }
    }

    public void initTitleBar(String title) {
        // The title is set after the default back wiring, so both overloads give the same back
        // button.
        initTitleBar();
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public ConfirmDialog getDialogManager() {
        // Made on first use and reused for the activity's lifetime.
        if (dialogManager == null) {
            dialogManager = new ConfirmDialog(this);
        }
        return dialogManager;
    }

    private StatusLayout status() {
        if (statusLayout == null) {
            // Added last to the content frame at full size, so it covers the whole layout; it must
            // be created after setContentView, since a later setContentView clears the frame's
            // children.
            statusLayout = new StatusLayout(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(statusLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return statusLayout;
    }

    @Override
    public void showLoading() {
        status().showStatus(getString(R.string.status_loading), null);
    }

    @Override
    public void showNoData() {
        showNoData(getString(R.string.status_no_data));
    }

    public void showNoData(String text) {
        status().showStatus(text, null);
    }

    @Override
    public void showNetworkErr() {
        // Only the network-error and reload states pass a tap action; loading and no-data show
        // text alone.
        status().showStatus(getString(R.string.status_network_error), v -> onReloadDate());
    }

    public void showReload() {
        status().showStatus(getString(R.string.status_reload), v -> onReloadDate());
    }

    @Override
    public void hideStatus() {
        // Nothing to hide if no status was ever shown, so no layout is created just to hide it.
        if (statusLayout != null) {
            statusLayout.hideStatus();
        }
    }

    /**
     * A tap on the error or reload status.
     */
    public void onReloadDate() {
    }

    /**
     * A tap on a view that has this activity as its click listener.
     */
    public void onClick(View v) {
    }
}
