/*
 * Inserts a topic string into the editable text, replacing any selected range or going in at the
 * cursor; a null topic changes nothing.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The post's text, where a picked topic goes in at the cursor.
 */
public class TopicEditText extends AppCompatEditText {

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObject(String topic) {
        if (topic != null) {
            // A missing selection reports -1, so clamping puts the insert at the start. The min
            // and max then order a selection made backwards.
            int start = Math.max(getSelectionStart(), 0);
            int end = Math.max(getSelectionEnd(), 0);
            getText().replace(Math.min(start, end), Math.max(start, end), topic);
        }
    }
}
