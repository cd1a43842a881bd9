// Stand-in for SVGAPlayer: a plain ImageView that steps an SVGADrawable's frames on the main looper and fires the callbacks.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::step;
    private SVGACallback callback;
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private int played;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** loops <= 0 repeats until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    /** Needs an SVGADrawable; each frame lasts 1000 / FPS ms and nothing fires before the first. */
    public void startAnimation() {
        play(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        handler.removeCallbacks(tick);
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
        SVGADrawable drawable = drawable();
        if (drawable != null && frame >= 0 && frame < drawable.getVideoItem().getFrames()) {
            drawable.setCurrentFrame(frame);
            if (andPlay) {
                play(frame);
            }
        }
    }

    public void stopAnimation() {
        stop(clearsAfterStop);
    }

    /**
     * Frames advance on a main-looper Handler every 1000 / FPS ms (50 ms at FPS 20), whereas
     * SVGAPlayer drives playback with a ValueAnimator.
     */
    private void play(int frame) {
        SVGADrawable drawable = drawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(tick);
        drawable.setCleared(false);
        drawable.setCurrentFrame(frame);
        played = 0;
        animating = true;
        handler.postDelayed(tick, 1000 / drawable.getVideoItem().getFPS());
    }

    private void step() {
        SVGADrawable drawable = drawable();
        if (drawable == null) {
            stop(false);
            return;
        }
        SVGAVideoEntity video = drawable.getVideoItem();
        int frame = drawable.getCurrentFrame();
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) video.getFrames());
        }
        if (frame + 1 < video.getFrames()) {
            drawable.setCurrentFrame(frame + 1);
        } else if (loops > 0 && ++played >= loops) {
            stop(clearsAfterStop);
            if (callback != null) {
                callback.onFinished();
            }
            return;
        } else {
            drawable.setCurrentFrame(0);
            if (callback != null) {
                callback.onRepeat();
            }
        }
        handler.postDelayed(tick, 1000 / video.getFPS());
    }

    private void stop(boolean clear) {
        handler.removeCallbacks(tick);
        animating = false;
        SVGADrawable drawable = drawable();
        if (clear && drawable != null) {
            drawable.setCleared(true);
        }
    }

    private SVGADrawable drawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop(false);
    }
}
