/*
 * Holds helpers for the room's message text. SpanBuilder appends parts one after another, each
 * covered by its own span, and build returns the combined text.
 */
package com.dratavan.cutesound.avroom.widget;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

/**
 * The room's public screen messages.
 */
public class MessageView {

    /**
     * Builds a message's text for a TextView from parts, each with its span (a colour, ...).
     */
    public static class SpanBuilder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private final TextView textView;

        public SpanBuilder(TextView textView) {
            this.textView = textView;
        }

        public SpanBuilder append(CharSequence part, Object span) {
            int start = text.length();
            text.append(part);
            // Exclusive at both ends, so a part appended right after does not take on this span,
            // e.g. 'Ann' then ': hi' cover 0 to 3 and 3 to 7.
            text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            return text;
        }
    }
}
