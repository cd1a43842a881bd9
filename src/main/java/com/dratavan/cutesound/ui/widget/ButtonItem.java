/*
 * Immutable pair of a button label and the callback run when that button is chosen; both fields
 * are public and final.
 */
package com.dratavan.cutesound.ui.widget;

/**
 * One entry of a button-list dialog.
 */
public class ButtonItem {

    public interface OnClickListener {
        void onClick();
    }

    public final String mTitle;
    public final OnClickListener mOnClickListener;

    public ButtonItem(String title, OnClickListener onClickListener) {
        mTitle = title;
        mOnClickListener = onClickListener;
    }
}
