/*
 * A bottom-sheet dialog that shows the prize record layout full screen. It forces the sheet open,
 * keeps it from being dragged away, sizes the window to match its parent and removes the
 * background dim. On dismiss, it removes the fragment that sits in R.id.content of the host
 * FragmentActivity.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;

/**
 * 类描述：奖品记录dialog
 */

public class BoxRecordDialog extends BottomSheetDialog {


    /**
     * Kept so the dismiss listener can reach the host activity's fragment manager.
     */
    private Context context;
    public BoxRecordDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_box_record);
        //拿到底部表单View
        FrameLayout buttomLayout = findViewById(R.id.design_bottom_sheet);
        //先拿到BottomSheetDialog的行为类

        if (buttomLayout != null) {
            // design_bottom_sheet is the frame BottomSheetDialog wraps the content in; the null
            // check skips sheet tuning if it is absent.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(buttomLayout);
            behavior.setSkipCollapsed(false);
            // With hiding off, a downward drag cannot close the sheet; closing goes through
            // iv_close, back or an outside touch.
            behavior.setHideable(false);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // A peek height of 1000dp is taller than most screens, so even the collapsed state
            // shows the whole sheet.
            behavior.setPeekHeight(ScreenUtil.dip2px(1000));
        }
        //获得手机屏幕的大小
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        //获得窗口的参数
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //修改宽高
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT in both directions lets the sheet use the full window instead of the dialog
        // theme's default size.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将修改好的参数设置进去
        getWindow().setAttributes(params);
        // A dim of 0 leaves the content behind the dialog undarkened.
        getWindow().setDimAmount(0.0f);


        findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Cleanup happens only for FragmentActivity hosts; any other context skips it.
                if (context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity) context;
                    FragmentManager manager = activity.getSupportFragmentManager();
                    // commitAllowingStateLoss lets the removal run even after the activity has
                    // saved its state; the removal is then not kept across a state restore.
                    manager.beginTransaction().remove(manager.findFragmentById(R.id.content))
                            .commitAllowingStateLoss();
                }
            }
        });
    }
}
