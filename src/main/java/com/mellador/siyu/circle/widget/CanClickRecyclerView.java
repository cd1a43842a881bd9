/*
 * Splits touches by where they land: a touch on a row gets the normal RecyclerView handling, and a
 * touch on empty space goes to the listener when one is set.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list whose touches outside its rows go to the listener; when it takes none, they pass on to
 * the views behind (the post's row).
 */
public class CanClickRecyclerView extends RecyclerView {

    private OnTouchInvalidPositionListener listener;

    public CanClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // findChildViewUnder returns null where no row lies under the point, such as below the
        // last row.
        if (listener != null && findChildViewUnder(event.getX(), event.getY()) == null) {
            // Returning false means this view does not take the touch, so it passes to the parent;
            // under Android's touch rules, declining the down event also keeps the rest of that
            // gesture away from this view.
            return listener.onTouchInvalidPosition(event);
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(MotionEvent event);
    }
}
