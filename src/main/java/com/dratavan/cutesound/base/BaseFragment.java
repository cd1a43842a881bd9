/*
 * Base fragment for the app, built around onCreateView, which resolves the layout and inflates it
 * through createView, a step subclasses may replace. The result is wrapped in a StatusLayout
 * unless its root already is one. The status methods show text in that layout, with a retry tap
 * for error states, or hand off to the host activity when there is no layout. The dialog manager
 * is made on first use.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.StatusLayout;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * The app's fragment. Its layout (from a layout annotation, else getRootLayoutId) is inflated
 * into mView inside a StatusLayout that shows the data status; then onFindViews, onSetListener,
 * onInitArguments and initiate run in that order.
 */
public class BaseFragment extends RxFragment implements IDataStatus {

    protected View mView;
    protected Context mContext;
    private StatusLayout statusLayout;
    private ConfirmDialog dialogManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView builds the StatusLayout with it and toast uses it; it is set
        // before any view is made.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = LayoutResolver.layoutOf(getClass());
        // The annotation's layout wins; getRootLayoutId is asked only when the lookup gives 0.
        mView = createView(inflater, container, layout != 0 ? layout : getRootLayoutId());
        // A root that already is a StatusLayout is used as it is, so after this method
        // statusLayout is set on both paths.
        if (mView instanceof StatusLayout) {
            statusLayout = (StatusLayout) mView;
            return mView;
        }
        statusLayout = new StatusLayout(mContext);
        // The root's params are read before it is moved, because addView gives it match-parent
        // frame params; the wrapper then takes the old ones, so the fragment keeps its size in the
        // container.
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        statusLayout.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            statusLayout.setLayoutParams(params);
        }
        return statusLayout;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, int layout) {
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are found before listeners use them, and arguments are read before
        // initiate starts the work.
        onFindViews();
        onSetListener();
        onInitArguments(getArguments());
        initiate();
    }

    public int getRootLayoutId() {
        return 0;
    }

    public void onFindViews() {
    }

    public void onSetListener() {
    }

    protected void onInitArguments(Bundle bundle) {
    }

    public void initiate() {
    }

    public BaseActivity getBaseActivity() {
        // The cast is not checked, so the host must be a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public ConfirmDialog getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new ConfirmDialog(getActivity());
        }
        return dialogManager;
    }

    public void toast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A fragment that makes its own view has no StatusLayout: its activity shows the status.
     */
    private void showStatus(String text, boolean retry) {
        if (statusLayout != null) {
            // Only retrying states get a tap action, and that tap calls onReloadData.
            statusLayout.showStatus(text, retry ? v -> onReloadData() : null);
        } else if (retry) {
            // Without its own layout, any retrying state becomes the activity's network-error
            // status, and taps go to the activity's onReloadDate.
            getBaseActivity().showNetworkErr();
        } else {
            getBaseActivity().showNoData(text);
        }
    }

    @Override
    public void showLoading() {
        showStatus(getString(R.string.status_loading), false);
    }

    @Override
    public void showNoData() {
        showStatus(getString(R.string.status_no_data), false);
    }

    @Override
    public void showNetworkErr() {
        showStatus(getString(R.string.status_network_error), true);
    }

    public void showReload() {
        showStatus(getString(R.string.status_reload), true);
    }

    @Override
    public void hideStatus() {
        if (statusLayout != null) {
            statusLayout.hideStatus();
        } else {
            getBaseActivity().hideStatus();
        }
    }

    /**
     * A tap on the error or reload status.
     */
    public void onReloadData() {
    }
}
