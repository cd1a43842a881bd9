package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;

/**
 * The boxes' rules: the rule picture of BoxHelpDialog.
 */
public class RuleDialog extends BoxHelpDialog {

    public RuleDialog(Context context) {
        super(context);
    }
}
