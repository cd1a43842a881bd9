/*
 * Holds the screen that CommentInputPanel forwards its clicks to, and hands it out through
 * getView.
 */
package com.mellador.siyu.circle.input;

import android.app.Activity;

/**
 * Joins the comment bar to its screen.
 */
public class CirclePresenter {

    private final CircleDetailView view;

    public CirclePresenter(Activity activity, CircleDetailView view) {
        this.view = view;
    }

    public CircleDetailView getView() {
        return view;
    }
}
