/*
 * Row of dot images, one per page. initIndicator rebuilds the dots and stores both image
 * resources, and setSelectedPage then swaps images so only the given page shows the selected one.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A dot per page, the selected one drawn differently.
 */
public class PageIndicatorView extends LinearLayout {
    private int normalRes;
    private int selectedRes;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initIndicator(int pages, int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        // Clears the earlier dots, so calling initIndicator again with fewer pages leaves no extra
        // ones.
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            addView(dot);
        }
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == page ? selectedRes : normalRes);
        }
    }
}
