/*
 * Renders a list of CommentsBean as plain TextViews inside a vertical LinearLayout. setData
 * rebuilds every line from scratch. Each line's click reports its index, and each name is a
 * ClickableSpan that reports its UserInfo. Both listeners are read at click time, so they can be
 * set before or after the data.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies under a comment, one line each: "name: text", or "name 回复 target: text"; a tap
 * on a line or on a name reports it.
 */
public class CommentListView extends LinearLayout {

    /**
     * Holds the list given to setData without copying it; getData and getDataCount read it, and
     * later changes to it are not drawn until setData runs again.
     */
    private List<CommentsBean> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemNameClickListener nameClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemNameClickListener(OnItemNameClickListener listener) {
        nameClickListener = listener;
    }

    public List<CommentsBean> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public void setData(List<CommentsBean> data) {
        // Kept as given; a null list throws on data.size() below.
        this.data = data;
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            CommentsBean comment = data.get(i);
            SpannableStringBuilder line = new SpannableStringBuilder();
            appendName(line, comment.getMe());
            // Without a target the line reads "name: text"; with one it reads "name 回复 target:
            // text".
            if (comment.getTarget() != null) {
                line.append(" 回复 ");
                appendName(line, comment.getTarget());
            }
            line.append(": ").append(comment.getText());
            TextView view = new TextView(getContext());
            view.setText(line);
            // LinkMovementMethod is what lets a TextView pass taps on to its ClickableSpans.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // A copy of i for the lambda, so each line reports its own index.
            int position = i;
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            addView(view);
        }
    }

    private void appendName(SpannableStringBuilder line, UserInfo user) {
        int start = line.length();
        // A null user adds no text, so the span set below covers nothing and cannot be tapped.
        line.append(user == null ? "" : user.getNick());
        line.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (nameClickListener != null && user != null) {
                    nameClickListener.onItemNameClick(user);
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Because super is not called, the span draws no underline and uses this fixed
                // blue instead of the theme's link color.
                paint.setColor(Color.rgb(0x3f, 0x7f, 0xd9));
            }
        }, start, line.length(), 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemNameClickListener {
        void onItemNameClick(UserInfo user);
    }
}
