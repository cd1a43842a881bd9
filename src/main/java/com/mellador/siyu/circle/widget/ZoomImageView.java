/*
 * Sends every touch through a GestureDetector, which tells a confirmed single tap, delivered as
 * performClick, from a double tap that toggles the view's scale between 1 and 2 around the touched
 * point.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A picture that a double tap zooms to twice its size and back; a single tap is a click.
 */
public class ZoomImageView extends AppCompatImageView {

    private final GestureDetector detector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN is what lets the detector receive the rest of the gesture,
                // since onTouchEvent returns this value.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above 1 counts as zoomed and the toggle goes back to 1; otherwise it
                // doubles. The pivot is the tap point, so that spot stays in place.
                float scale = getScaleX() > 1 ? 1 : 2;
                setPivotX(e.getX());
                setPivotY(e.getY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
