/*
 * Shows a fixed information layout as a bottom sheet that a close view or an outside touch
 * dismisses. onCreate sets the content first, because the library's sheet container only exists
 * after that. It then adjusts the sheet's behavior and stretches the window to the full screen
 * with no dim.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mellador.cool.R;

public class BottomSheetInfoDialog extends BottomSheetDialog {

    public BottomSheetInfoDialog(@NonNull Context context) {
        super(context, R.style.e9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk);
        setCanceledOnTouchOutside(true);
        // The view with id a2g must exist in the content layout, or findViewById returns null and
        // this call throws.
        findViewById(R.id.a2g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BottomSheetBehavior bottomSheetBehavior;
        // design_bottom_sheet is the container BottomSheetDialog wraps the content in; if it is
        // absent, the null check skips the behavior changes.
        final FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // false keeps the collapsed state instead of skipping it when the sheet is hidden
            // after being expanded.
            bottomSheetBehavior.setSkipCollapsed(false);
            bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        }
        WindowManager windowmanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Zero dim leaves the screen behind undarkened.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0f);


    }
}
