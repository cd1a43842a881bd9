// Stand-in for SuperTextView: a plain TextView.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Attributes for corners, strokes and fills are ignored, unlike SuperTextView, which draws them.
 */
public class SuperTextView extends TextView {
    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
