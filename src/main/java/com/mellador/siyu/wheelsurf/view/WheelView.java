/*
 * The wheel's look is held in fields set one by one. applyConfig then loads the two drawables from
 * their resource ids and redraws; changes to the other fields show on the next draw. onDraw paints
 * the back drawable, one pie slice per slot with its colour, name and optional icon, and then the
 * front drawable over everything. startRotate animates the view's own rotation so the chosen slot
 * ends at the top, and reports the start and end to the RotateListener.
 */
package com.mellador.siyu.wheelsurf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

/**
 * The wheel itself: typeNum slots, slot 0 at the top, each in its colour with its name and (type
 * 1) its icon. A turn spins minTimes full rounds and more over varTime ms and stops with the
 * chosen slot at the top, under the pointer.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RotateListener rotateListener;
    private Integer[] colors;
    private String[] deses;
    private List<Bitmap> icons;
    /**
     * 0 means no drawable; applyConfig checks for it before loading either resource.
     */
    private Integer huanImgRes = 0;
    private Integer mainImgRes = 0;
    private Drawable huan;
    private Drawable main;
    /**
     * Number of extra full turns added to the stop angle in startRotate.
     */
    private int minTimes = 3;
    private int textColor = Color.WHITE;
    /**
     * Icons are drawn only when this is 1.
     */
    private int type = 1;
    private int varTime = 3000;
    /**
     * Slot count; each slice spans 360/typeNum degrees, and startRotate uses the same division.
     */
    private int typeNum = 6;
    private float textSize = 24;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    public void setColors(Integer[] colors) {
        this.colors = colors;
    }

    public void setDeses(String[] deses) {
        this.deses = deses;
    }

    public void setHuanImgRes(Integer huanImgRes) {
        this.huanImgRes = huanImgRes;
    }

    public void setIcons(List<Bitmap> icons) {
        this.icons = icons;
    }

    public void setMainImgRes(Integer mainImgRes) {
        this.mainImgRes = mainImgRes;
    }

    public void setMinTimes(int minTimes) {
        this.minTimes = minTimes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVarTime(int varTime) {
        this.varTime = varTime;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Draws the wheel again with the values set.
     */
    public void applyConfig() {
        huan = huanImgRes != 0 ? getContext().getDrawable(huanImgRes) : null;
        main = mainImgRes != 0 ? getContext().getDrawable(mainImgRes) : null;
        invalidate();
    }

    /**
     * The slot of a prize name, -1 if none has it.
     */
    public int getPrizeIndex(String name) {
        // The null check inside the loop condition makes an unset list return -1, and a null name
        // also gives -1 because equals is called on the stored entry.
        for (int i = 0; deses != null && i < deses.length; i++) {
            if (deses[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public void startRotate(int index) {
        float sweep = 360f / typeNum;
        // Slot i is drawn centred i*sweep degrees clockwise from the top, so rotating the view to
        // minus that angle, modulo 360, brings it to the top. With typeNum 6 and minTimes 3, slot
        // 2 ends at 1440 - 120 = 1320 degrees, which is 240 mod 360. Starting from the current
        // rotation reduced mod 360 keeps repeated turns from growing without bound.
        ValueAnimator animator = ValueAnimator.ofFloat(getRotation() % 360, 360 * (minTimes + 1) - index * sweep).setDuration(varTime);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame writes the animated angle straight into the view's rotation, which turns the
        // whole drawing, drawables included.
        animator.addUpdateListener(animation -> setRotation((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    // A cancelled ValueAnimator also calls onAnimationEnd, so the listener hears
                    // the index even then.
                    rotateListener.onRotateEnd(index, deses[index]);
                }
            }
        });
        if (rotateListener != null) {
            // Handed over before start, so the listener can add its own listeners or adjust the
            // animator before it runs.
            rotateListener.onRotateStart(animator);
        }
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The wheel is the largest circle centred in the view; in a 300×200 view, r is 100 at
        // (150, 100).
        int size = Math.min(getWidth(), getHeight());
        float r = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (main != null) {
            main.setBounds(0, 0, getWidth(), getHeight());
            main.draw(canvas);
        }
        float sweep = 360f / typeNum;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        for (int i = 0; i < typeNum; i++) {
            paint.setColor(colors != null && i < colors.length && colors[i] != null ? colors[i] : Color.LTGRAY);
            // Slices start at the top (-90) less half a sweep, so slot i is centred on i*sweep
            // from the top. With 6 slots, slot 0 spans -120 to -60.
            canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            canvas.save();
            // Rotating the canvas about the centre lets every slot draw its name and icon at the
            // top position; restore undoes the turn before the next slot.
            canvas.rotate(i * sweep, cx, cy);
            if (deses != null && i < deses.length) {
                paint.setColor(textColor);
                // The text baseline sits three quarters of the radius above the centre, and the
                // icon's top edge at 0.65 r, so the icon lies below the name, toward the centre.
                canvas.drawText(deses[i], cx, cy - r * 0.75f, paint);
            }
            if (type == 1 && icons != null && i < icons.size()) {
                canvas.drawBitmap(icons.get(i), cx - icons.get(i).getWidth() / 2f, cy - r * 0.65f, null);
            }
            canvas.restore();
        }
        // Drawn last so the ring covers the slices, names and icons.
        if (huan != null) {
            huan.setBounds(0, 0, getWidth(), getHeight());
            huan.draw(canvas);
        }
    }
}
