/*
 * Builds the placeholder view a list shows when it has no rows, with the given text in its label.
 */
package com.dratavan.cutesound.avroom.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class EmptyUtil {

    /**
     * The empty-list view with the text, filling the list.
     */
    public static View createEmptyView(Context context, String text) {
        // Inflated with no parent, so the root's layout params are dropped; the next line gives it
        // match-parent params for the list it is handed to.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
        return view;
    }
}
