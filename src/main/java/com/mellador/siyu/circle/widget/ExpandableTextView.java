/*
 * Each setExpandableText call reads the row's state, sets the text and the toggle label, and asks
 * for a new layout. onMeasure then decides whether the toggle shows and how many lines the text
 * gets. The state lives in the caller's array, so it outlives this view.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellador.cool.R;

/**
 * A text (the first child) that shows at most COLLAPSED_LINES lines until its toggle (id
 * expand_collapse, shown only when the text is longer) opens it; each row's state is kept in the
 * array under its position.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 6;

    private TextView content;
    private TextView toggle;
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = (TextView) getChildAt(0);
        // Both lookups need the inflated children; calling setExpandableText or measuring before
        // this point hits null.
        toggle = findViewById(R.id.expand_collapse);
    }

    public void setExpandableText(String text, SparseBooleanArray states, int position) {
        // An unknown position counts as collapsed.
        collapsed = states.get(position, true);
        content.setText(text);
        toggle.setText(collapsed ? "全文" : "收起");
        toggle.setOnClickListener(v -> {
            // Flips the stored state, then redraws from it.
            states.put(position, !collapsed);
            setExpandableText(text, states, position);
        });
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass runs with no line limit to get the full line count. For example, 8 lines
        // shows the toggle, and while collapsed a second pass cuts the text to 6.
        content.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        toggle.setVisibility(content.getLineCount() > COLLAPSED_LINES ? View.VISIBLE : View.GONE);
        if (collapsed) {
            content.setMaxLines(COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
