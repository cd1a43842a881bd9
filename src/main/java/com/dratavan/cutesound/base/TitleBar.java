/*
 * Builds a fixed title bar in code from four children placed by FrameLayout gravity. Its setters
 * only recolor those children, set the title or the back image, or attach the back click. The
 * constructor sizes everything from the screen density and reads no attributes of its own.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A screen's title bar: back image on the left, title in the middle, an action text on the right
 * and a divider below.
 */
public class TitleBar extends FrameLayout {

    private final ImageView leftImage;
    private final TextView titleView;
    private final TextView actionView;
    private final View divider;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels: at density 3.0 the bar is at least 144 px tall and the side
        // paddings are 36 px, truncated by the int cast.
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        setBackgroundColor(Color.WHITE);
        leftImage = new ImageView(context);
        leftImage.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        addView(leftImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        // The one-argument setTextSize takes scaled pixels, so 17 follows the user's font scale.
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionView = new TextView(context);
        actionView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // The divider is added last, so it draws over the other children. Its height is 1 px and
        // is not scaled by density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCommonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setLeftImageResource(int resId) {
        // The constructor sets no image, so the back view shows nothing until this is called.
        leftImage.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setActionTextColor(int color) {
        actionView.setTextColor(color);
    }
}
