/*
 * Shows the box rules by reusing BoxHelpDialog as it is; only the layout named in the annotation
 * is set here.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

/**
 * The boxes' rules: the rule picture of BoxHelpDialog.
 */
@ContentLayout(layout = R.layout.dialog_box_help)
public class RuleDialog extends BoxHelpDialog {

    public RuleDialog(Context context) {
        super(context);
    }
}
