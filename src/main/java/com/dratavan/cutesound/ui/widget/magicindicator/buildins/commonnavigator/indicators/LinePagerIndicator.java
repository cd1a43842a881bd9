/*
 * Draws one rounded rectangle along its own bottom edge. Its left and right ends blend from the
 * current title's span toward the next title's span by the pager offset. onPageScrolled stores
 * position and offset and then invalidates. onDraw reads the layout bounds of the title views it
 * got through onPositionDataProvide. Only the first colour given to setColors is used.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A rounded line at the bottom under the current title, sliding with the pager: as wide as the
 * title (MODE_MATCH_EDGE), as its text without padding (MODE_WRAP_CONTENT) or lineWidth
 * (MODE_EXACTLY); its colour is the first of the colours.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<View> titles = new ArrayList<>();
    /**
     * Defaults to 0, which is MODE_MATCH_EDGE.
     */
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    /**
     * Index of the title the line starts from; an offset between 0 and 1 moves it toward position
     * + 1.
     */
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        // 3 dp converted with the display density: 6 px at density 2.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    private float left(View title) {
        // MODE_EXACTLY centres the line on the title: a title from 100 to 200 with lineWidth 40
        // gives left (300 − 40) / 2 = 130, and right() gives 170.
        return mode == MODE_MATCH_EDGE ? title.getLeft() : mode == MODE_WRAP_CONTENT ? title.getLeft() + title.getPaddingLeft()
                : (title.getLeft() + title.getRight() - lineWidth) / 2;
    }

    private float right(View title) {
        return mode == MODE_MATCH_EDGE ? title.getRight() : mode == MODE_WRAP_CONTENT ? title.getRight() - title.getPaddingRight()
                : (title.getLeft() + title.getRight() + lineWidth) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before any titles are given, or when position is past the last title.
        if (position >= titles.size()) {
            return;
        }
        View current = titles.get(position);
        // On the last title, next is the same view, so the line stays put whatever the offset.
        View next = titles.get(Math.min(position + 1, titles.size() - 1));
        // A straight-line blend: current left 0, next left 100 and offset 0.3 give left 30. The
        // top sits lineHeight above this view's bottom.
        line.set(left(current) + (left(next) - left(current)) * offset, getHeight() - lineHeight,
                right(current) + (right(next) - right(current)) * offset, getHeight());
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
