/*
 * Callbacks from WheelView: onRotateStart gets the animator just before it starts, and onRotateEnd
 * gets the chosen slot index and its name once it stops.
 */
package com.mellador.siyu.wheelsurf.view;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Hears the wheel: the start button tapped, a turn starting, and the slot it stopped on.
 */
public interface RotateListener {
    void onRotateEnd(int position, String des);

    void onRotateStart(ValueAnimator valueAnimator);

    void onRotateBefore(ImageView goImg);
}
