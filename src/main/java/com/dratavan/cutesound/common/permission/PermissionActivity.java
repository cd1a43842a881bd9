/*
 * checkPermission runs the action at once when every listed permission is held. Otherwise it
 * stores the listener and rationale and asks the system for the whole list.
 * onRequestPermissionsResult then runs the stored listener only if every result is a grant, and
 * shows the rationale as a toast if not. Only one request is tracked: a second call before the
 * answer replaces the stored listener.
 */
package com.dratavan.cutesound.common.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Asks for runtime permissions before an action that needs them.
 */
public class PermissionActivity extends RxAppCompatActivity {

    /**
     * Marks answers to this class's own requests; the result handler ignores every other code.
     */
    private static final int REQUEST_PERMISSIONS = 0x300;

    public interface CheckPermissionListener {
        void superPermission();
    }

    private CheckPermissionListener pendingListener;
    private int pendingRationale;

    /**
     * Runs the listener once every permission is granted; a refusal shows the rationale.
     */
    public void checkPermission(CheckPermissionListener listener, int rationaleRes, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingListener = listener;
                pendingRationale = rationaleRes;
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
                // The first missing permission stops the scan, and the request still covers every
                // listed permission, granted ones included.
                return;
            }
        }
        // An empty permission list runs the listener directly.
        listener.superPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers with another request code, or arriving after the listener was consumed, do
        // nothing here.
        if (requestCode != REQUEST_PERMISSIONS || pendingListener == null) {
            return;
        }
        CheckPermissionListener listener = pendingListener;
        // Cleared before the loop so a repeated result cannot run the listener twice.
        pendingListener = null;
        for (int result : grantResults) {
            // One refusal among several grants is enough to show the rationale and drop the
            // action.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, pendingRationale, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        listener.superPermission();
    }
}
