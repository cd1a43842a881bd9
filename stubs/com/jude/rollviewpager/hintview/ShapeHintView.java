// Stand-in for RollViewPager: a row of dots, one drawable for the current page and one for the others.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.Util;

public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] dots = new ImageView[0];
    private Drawable focus;
    private Drawable normal;
    private int current;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    /** gravity 0 left, 1 center, 2 right. */
    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity((gravity == 0 ? Gravity.LEFT : gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT)
                | Gravity.CENTER_VERTICAL);
        focus = makeFocusDrawable();
        normal = makeNormalDrawable();
        dots = new ImageView[length];
        int gap = Util.dip2px(getContext(), 3);
        for (int i = 0; i < length; i++) {
            dots[i] = new ImageView(getContext());
            dots[i].setImageDrawable(normal);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            addView(dots[i], lp);
        }
        current = 0;
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        dots[this.current].setImageDrawable(normal);
        dots[current].setImageDrawable(focus);
        this.current = current;
    }
}
