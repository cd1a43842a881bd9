/*
 * Adds a single centered TextView the first time a status is shown and reuses it afterwards.
 * showStatus sets its text and retry listener and raises it above the other children. hideStatus
 * only hides it and leaves the content as it was.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a status text (loading, no data, error) over its content; an error's text retries on tap.
 */
public class StatusLayout extends FrameLayout {

    private TextView statusView;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With retry null the text takes no taps.
     */
    public void showStatus(String text, View.OnClickListener retry) {
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setTextColor(0xFF666666);
            // The size is in sp, the TextView default unit.
            statusView.setTextSize(14);
            // 16 dp: at density 3.0 this is 48 px, and the cast drops any fraction.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            statusView.setPadding(padding, padding, padding, padding);
            addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        statusView.setText(text);
        statusView.setOnClickListener(retry);
        // setOnClickListener makes a view clickable even with a null listener, so clickability is
        // reset here from the listener.
        statusView.setClickable(retry != null);
        statusView.setVisibility(VISIBLE);
        // Keeps the text above children added after it.
        statusView.bringToFront();
    }

    public void hideStatus() {
        if (statusView != null) {
            // Before the first showStatus there is no view to hide.
            statusView.setVisibility(GONE);
        }
    }
}
