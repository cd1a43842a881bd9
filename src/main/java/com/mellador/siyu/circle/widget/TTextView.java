/*
 * Makes every run of the form #word# in text handed to setText a tappable span in a fixed blue,
 * and passes the matched topic, hashes included, to the listener. Text that is already a
 * SpannableString, or null, goes through untouched, which also keeps the override from wrapping
 * its own result again. The constructor installs LinkMovementMethod so taps on the spans are
 * delivered.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text whose topics ("#name#") are links: a tap reports the topic with its '#'s.
 */
public class TTextView extends AppCompatTextView {

    /**
     * A topic is one or more characters that are neither '#' nor whitespace, between two hashes.
     * "#a b#" does not match. In "#a##b#" both "#a#" and "#b#" match, because find resumes after
     * each match.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]+#");

    private OnTopicClickListener listener;

    public TTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setClickListner(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text instanceof SpannableString) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = TOPIC.matcher(text);
        while (matcher.find()) {
            String topic = matcher.group();
            // Each span captures its own topic string. The listener field is read at tap time, so
            // a listener set later still gets the taps.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(topic);
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(Color.rgb(0x3f, 0x7f, 0xd9));
                }
            }, matcher.start(), matcher.end(), 0);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }

    public interface OnTopicClickListener {
        void onClick(String topic);
    }
}
