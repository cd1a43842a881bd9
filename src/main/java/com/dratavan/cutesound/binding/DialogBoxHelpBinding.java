/*
 * Holds the help dialog's close button and rule picture, each looked up once by id in the
 * constructor; no variable is bound, so callers set the listener and the image themselves.
 */
package com.dratavan.cutesound.binding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;

/**
 * The box rule picture (layout dialog_box_help).
 */
public class DialogBoxHelpBinding extends PlainBinding {
    public final View closeView;
    public final ImageView ruleImage;

    public DialogBoxHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeView = view(R.id.iv_close);
        ruleImage = view(R.id.iv_rule);
    }
}
