/*
 * Shows the prizes from a draw as a grid inside a bottom sheet that a close view or an outside
 * touch dismisses. The list is handed in through the constructor and used as given. onCreate sets
 * the content, adjusts the sheet behavior and makes the window full screen without dim. Only after
 * that does it call initPrizeGrid, which needs the content views to exist.
 */
package com.mellador.siyu.wheelsurf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.wheelsurf.bean.WheelSurfPrizeInfoBean;
import com.mellador.cool.R;

import java.util.List;

/**
 * 中奖列表
 */

public class PrizeListDialog extends BottomSheetDialog {

    /**
     * The grid neither copies nor filters this list, and initPrizeGrid calls size() on it, so it
     * must not be null.
     */
    List<WheelSurfPrizeInfoBean> prizes;
    /**
     * Kept for the grid layout managers built in initPrizeGrid.
     */
    private Context context;

    public PrizeListDialog(@NonNull Context context, List<WheelSurfPrizeInfoBean> prizes) {
        super(context, R.style.e9);
        this.prizes = prizes;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fo);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.a2g).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        BottomSheetBehavior bottomSheetBehavior;
        final FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setSkipCollapsed(false);
            // The library picks the collapsed height.
            bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        }
        WindowManager windowmanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowmanager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With dim 0, the screen behind is not darkened.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0f);

        initPrizeGrid();

    }

    private void initPrizeGrid() {
        RecyclerView recyclerView = findViewById(R.id.a2h);
        BaseAdapter adapter = new BaseAdapter<>(R.layout.lm, 25);
        // Four columns is the default; the block below replaces it when there are fewer than four
        // prizes.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(prizes);

        int size = prizes.size();
        // With 1 to 3 prizes the column count equals the prize count, so 2 prizes give 2 columns
        // and no empty columns remain. An empty list keeps 4 columns and shows nothing.
        if (size > 0 && size < 4) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, size));
        }
    }
}
