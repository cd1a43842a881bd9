/*
 * Animates three bars by raising a frame counter every 200 ms and redrawing; each bar's height
 * depends on the frame plus its index, so the bars cycle out of step. start begins the loop once,
 * and detaching from the window stops it.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "live" mark of a room: three bars of the set colour that rise and fall once started.
 */
public class LivingIconView extends View {

    private static final long STEP_MS = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable step = this::step;
    private int frame;
    /**
     * Keeps start from scheduling a second loop.
     */
    private boolean running;

    public LivingIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(step, STEP_MS);
        }
    }

    private void step() {
        frame++;
        invalidate();
        // Reschedules only while running and attached, so a detached view stops posting.
        if (running && isAttachedToWindow()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears running so a later start can schedule again, and drops any pending step.
        running = false;
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bar = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // Heights cycle through 40, 60, 80 and 100 percent; at frame 1 the bars are 60, 80 and
            // 100 percent, at frame 2 they are 80, 100 and 40.
            float height = getHeight() * (0.4f + 0.2f * ((frame + i) % 4));
            // The width is split into fifths and the bars fill the first, third and fifth: 0 to
            // w/5, 2w/5 to 3w/5 and 4w/5 to w.
            canvas.drawRect(bar * 2 * i, getHeight() - height, bar * (2 * i + 1), getHeight(), paint);
        }
    }
}
